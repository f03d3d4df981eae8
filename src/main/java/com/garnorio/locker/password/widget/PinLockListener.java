/*
 * Checks a finished PIN from the PinView against the stored password. A match goes to the layout's
 * callback. A miss shakes the dots, empties the entry and shows the incorrect-PIN hint.
 */
package com.garnorio.locker.password.widget;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;

class PinLockListener implements PinView.PinCallback  {
    final LockerPinLayout layout;

    PinLockListener(LockerPinLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onDigit(int index) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onComplete(String password) {
        // 判断密码是否正确
        if (PasswordUtils.isPasswordCorrect(password)) {
            if (layout.callback != null) {
                layout.callback.onVerified();
            }
        } else {
            // 清空输入内容
            layout.pinView.shake();
            // Clearing also resets each dot's selection and scale, so the next attempt starts
            // again from the first dot.
            layout.pinView.clearInput();
            layout.pinView.setHintText(R.string.password_pin_hint_incorrect);
        }
    }
}
