/*
 * Clears the drawn pattern and restores the unlock hint; PatternListener removes it from the
 * view's queue when a new drag starts.
 */
package com.garnorio.locker.password.widget;

import com.garnorio.locker.R;

class PatternResetTask implements Runnable {
    final LockerPatternLayout layout;

    PatternResetTask(LockerPatternLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // 恢复默认提示语句
        layout.patternView.reset();
        layout.patternView.setHintText(R.string.password_pattern_hint_unlock);
    }
}
