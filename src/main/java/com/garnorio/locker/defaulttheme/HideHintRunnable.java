/*
 * Hides the owner's hint text; it is posted with a delay so a shown hint disappears later.
 */
package com.garnorio.locker.defaulttheme;

import android.view.View;

/**
 * 隐藏提示信息的Runnable
 */
class HideHintRunnable implements Runnable {

    final DefaultThemeView owner;

    HideHintRunnable(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hintText.setVisibility(View.GONE);
    }
}
