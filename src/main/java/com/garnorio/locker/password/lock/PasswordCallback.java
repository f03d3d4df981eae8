/*
 * Single-method callback that signals a password check has succeeded.
 */
package com.garnorio.locker.password.lock;

public interface PasswordCallback {
    void onVerified();
}
