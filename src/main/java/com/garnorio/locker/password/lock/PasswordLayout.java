/*
 * Contract that both the PIN and the pattern lock layouts implement: show and hide hooks, reset,
 * result callback, background and password-set query.
 */
package com.garnorio.locker.password.lock;

import android.graphics.Bitmap;

public interface PasswordLayout {

    void onShow();

    void onHide();

    void reset();

    void setCallback(PasswordCallback callback);

    void setBackgroundBitmap(Bitmap bitmap);

    boolean isPasswordSet();
}
