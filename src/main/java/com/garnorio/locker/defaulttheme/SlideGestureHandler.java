/*
 * Callback for the circle animation controller: when the show animation ends it unlocks if a slide
 * mode is set, and when the hide animation ends it restores the call and camera icons.
 */
package com.garnorio.locker.defaulttheme;

import com.garnorio.locker.R;

/**
 * 圆环动画回调，动画结束时根据滑动模式解锁
 */
class SlideGestureHandler implements CircleAnimController.AnimationCallback {

    final DefaultThemeView owner;

    SlideGestureHandler(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onShowEnd() {
        // The mode is read when the animation ends; mode 0 does nothing and modes 1 to 3 all
        // unlock the same way.
        switch (owner.mode) {
            case 0:
                break;
            case 1:
                // 向上滑动，解锁
                owner.unlockListener.unlock();
                break;
            case 2:
                // 向左滑动，解锁
                owner.unlockListener.unlock();
                break;
            case 3:
                // 向右滑动，解锁
                owner.unlockListener.unlock();
                break;
        }

    }

    @Override
    public void onHideEnd() {
        // 恢复电话和相机图标
        owner.callIcon.setImageResource(R.drawable.icon_defaulttheme_call);
        owner.cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera);
    }
}
