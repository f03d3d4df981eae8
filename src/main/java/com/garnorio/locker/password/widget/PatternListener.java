/*
 * Reacts to gestures on the pattern view: when a drag begins it restores the unlock hint, and when
 * a pattern completes it checks it against the stored password, then either reports success
 * through the layout's callback or asks the layout to show the failure.
 */
package com.garnorio.locker.password.widget;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;

class PatternListener implements PatternView.PatternListener {

    final LockerPatternLayout layout;

    PatternListener(LockerPatternLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPatternStart() {
        // Cancels a reset still queued from a wrong attempt, so it can't wipe the pattern now
        // being drawn.
        layout.patternView.removeCallbacks(layout.resetRunnable);
        // 恢复默认提示语句
        layout.patternView.setHintText(R.string.password_pattern_hint_unlock);
    }

    @Override
    public void onPatternReset() {
    }

    @Override
    public void onPatternComplete(String password) {
        // 判断密码是否正确
        if (PasswordUtils.isPasswordCorrect(password)) {
            if (layout.callback != null) {
                layout.callback.onVerified();
            }
        } else {
            layout.showIncorrect();
        }
    }
    @Override
    public void onDotSelected(int index) {
    }
}
