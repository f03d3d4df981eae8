/*
 * Handles taps on the lock screen when no slide is in progress. The target comes from touchMode,
 * which the touch listener sets on each press, not from the clicked view: the unlock slider, the
 * call icon or the camera icon. Each target highlights the matching icon, shows its hint, plays a
 * nudge-and-bounce animation on the slider and logs an analytics event. Every tap then restarts a
 * 3 second timer that hides the hint, so taps at 0 s and 2 s hide it at 5 s.
 */
package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.garnorio.locker.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 默认主题显示模式为空闲时，各按钮的点击监听器
 */
class ModeButtonClickListener implements View.OnClickListener {

    final DefaultThemeView owner;

    ModeButtonClickListener(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 没有处于滑动状态的时候才能处理点击事件
        if (owner.mode == 0) {
            // 显示提示文本
            owner.hintText.setVisibility(View.VISIBLE);
            // Any running circle animation is stopped first; only the call and camera branches
            // start a new pulse.
            owner.circleController.cancelAll();

            // 记录点击事件属性
            HashMap<String, String> value = new HashMap<String, String>();
            // 根据点击的图标，选择动画
            switch (owner.touchMode) {
                // Mode 0 means the press hit neither icon; a value outside 0 to 2 matches no case,
                // and the event is logged with an empty map.
                case 0:
                    // 中间的解锁按钮
                    // 统计
                    value.put("type", "CLICK_TYPE_UNLOCK");

                    // 取消滑块的动画
                    owner.slideView.clearAnimation();
                    // 恢复电话和相机图标的样式
                    owner.callIcon.setImageResource(R.drawable.icon_defaulttheme_call);
                    // Clears a highlight left by an earlier call or camera tap.
                    owner.cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera);
                    // 显示解锁提示文字
                    owner.hintText.setText(R.string.hint_defaulttheme_unlock);
                    // 初始化解锁动画
                    if (owner.unlockAnim == null) {
                        // Built once on the first unlock tap and reused, so the distance is fixed
                        // by the width then: a 720 px view nudges 120 px up in 150 ms, then
                        // bounces back to 0 over 500 ms.
                        owner.unlockAnim = new AnimatorSet();
                        ObjectAnimator nudgeAnim = ObjectAnimator.ofFloat(owner.slideView, "translationY", 0, -owner.getWidth() / 6).setDuration(150);
                        ValueAnimator bounceAnim = ObjectAnimator.ofFloat(owner.slideView, "translationY", -owner.getWidth() / 6, 0).setDuration(500);
                        bounceAnim.setInterpolator(new BounceInterpolator());
                        owner.unlockAnim.play(bounceAnim).after(nudgeAnim);
                    }
                    // A running animation is not restarted, and playAnimation(3) is skipped too, so
                    // rapid taps do not stack nudges.
                    if (!owner.unlockAnim.isRunning()) {
                        owner.unlockBar.playAnimation(3);
                        owner.unlockAnim.start();
                    }
                    break;
                case 1:
                    // 电话
                    // 统计
                    value.put("type", "CLICK_TYPE_CALL");

                    // 高亮电话按钮，重置相机按钮的样式
                    owner.callIcon.setImageResource(R.drawable.icon_defaulttheme_call_black);
                    // Only one icon is highlighted at a time.
                    owner.cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera);
                    // 显示拨打电话的提示文字
                    owner.hintText.setText(R.string.hint_defaulttheme_call);
                    // The flag is true for call and false for camera, the same pairing setScale
                    // uses for right and left slides.
                    owner.circleController.pulse(true);
                    // 动画
                    if (owner.callAnim == null) {
                        // Same shape as the unlock animation but horizontal, nudging the slider
                        // right by a sixth of the width; also built once.
                        owner.callAnim = new AnimatorSet();
                        ObjectAnimator nudgeAnim = ObjectAnimator.ofFloat(owner.slideView, "translationX", 0, owner.getWidth() / 6).setDuration(150);
                        ValueAnimator bounceAnim = ObjectAnimator.ofFloat(owner.slideView, "translationX", owner.getWidth() / 6, 0).setDuration(500);
                        bounceAnim.setInterpolator(new BounceInterpolator());
                        owner.callAnim.play(bounceAnim).after(nudgeAnim);
                    }
                    // A tap during the running animation still changes the hint, icons and pulse
                    // above but neither restarts the animation nor replays the icon one.
                    if (!owner.callAnim.isRunning()) {
                        owner.callIcon.playAnimation(3);
                        owner.callAnim.start();
                    }
                    break;
                case 2:
                    // 相机
                    // 统计
                    value.put("type", "CLICK_TYPE_CAMERA");

                    // 高亮相机按钮，重置电话按钮
                    owner.cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera_black);
                    owner.callIcon.setImageResource(R.drawable.icon_defaulttheme_call);
                    // 显示打开相机的信息
                    owner.hintText.setText(R.string.hint_defaulttheme_camera);
                    owner.circleController.pulse(false);
                    // 动画
                    if (owner.cameraAnim == null) {
                        // Mirror of the call animation, nudging the slider left.
                        owner.cameraAnim = new AnimatorSet();
                        ObjectAnimator nudgeAnim = ObjectAnimator.ofFloat(owner.slideView, "translationX", 0, - owner.getWidth() / 6).setDuration(150);
                        ValueAnimator bounceAnim = ObjectAnimator.ofFloat(owner.slideView, "translationX", -owner.getWidth() / 6, 0).setDuration(500);
                        bounceAnim.setInterpolator(new BounceInterpolator());
                        owner.cameraAnim.play(bounceAnim).after(nudgeAnim);
                    }
                    if (!owner.cameraAnim.isRunning()) {
                        owner.cameraIcon.playAnimation(3);
                        owner.cameraAnim.start();
                    }
                    break;

            }

            // 统计
            MobclickAgent.onEvent(owner.context, "default_theme_click", value);

            // 先取消掉3秒后隐藏文字的延时任务
            owner.hintText.removeCallbacks(owner.hideHintRunnable);

            // 3秒后隐藏提示文本
            owner.hintText.postDelayed(owner.hideHintRunnable, 3000);
        }
    }
}
