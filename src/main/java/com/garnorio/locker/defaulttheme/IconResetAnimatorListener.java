/*
 * Animator listener that puts the call and camera icons back to their normal images when an
 * animation ends; start, cancel and repeat are ignored.
 */
package com.garnorio.locker.defaulttheme;

import android.animation.Animator;

import com.garnorio.locker.R;

/**
 * 动画结束后重置图标的样式
 */
class IconResetAnimatorListener implements Animator.AnimatorListener {
    final DefaultThemeView owner;

    IconResetAnimatorListener(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both icons are reset regardless of which one was highlighted.
        owner.callIcon.setImageResource(R.drawable.icon_defaulttheme_call);
        owner.cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
