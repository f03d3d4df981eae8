/*
 * Single-method callback whose item is typed Object, so any list's element type can pass through.
 */
package com.garnorio.material.listener;

/**
 * Called with the item of a clicked list entry.
 */
public interface OnItemClickCallback {

	void onItemClick(Object item);
}
