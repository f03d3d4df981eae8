/*
 * Waits for the pop animation of the fourth PIN dot to finish, then passes the entered digits,
 * joined into a string, to the PinView's callback.
 */
package com.garnorio.locker.password.widget;

import android.animation.Animator;

import com.garnorio.locker.password.lock.PasswordUtils;

class PinAnimationListener implements Animator.AnimatorListener  {
    final PinView pinView;

    PinAnimationListener(PinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * PinClickListener asks for this listener only when a callback is set, so listener is expected
     * to be non-null here; a cancelled animation never submits the PIN.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 用户输入了完整的密码
        pinView.listener.onComplete(PasswordUtils.intListToString(pinView.inputDigits));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
