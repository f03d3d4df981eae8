/*
 * Implemented by fragments whose contents can be reloaded on request.
 */
package com.garnorio.locker.theme;

/**
 * 可刷新的Fragment
 */
public interface Refreshable {
    void refresh();
}
