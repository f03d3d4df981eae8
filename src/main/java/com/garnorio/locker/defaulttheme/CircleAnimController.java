package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

/**
 * Places one white circle at a left (show) or right (hide) anchor, then scales or pulses it there.
 */
public class CircleAnimController {
	private final String viewTag = "BottomView";
	private int showX, showY, hideX, hideY;
	private float maxScale;
	private View container;
	private WhiteCircleView circle;

	private ImageView bottomIcon;
	AnimationCallback callback;
	AnimatorSet showSet;
	AnimatorSet dismissSet;
	AnimatorSet pulseSet;

	public CircleAnimController(View container, View circle,
			ImageView bottomIcon) {
		this.container = container;
		this.circle = (WhiteCircleView) circle;
		this.bottomIcon = bottomIcon;

	}

	public void init() {
		// Uses measured sizes, so call this only after the views are laid out. Before that every
		// value is 0.
		computePositions();
	}

	/**
	 * 预处理计算位置相关值 计算位置都是以圆球的左上角为参照点
	 */
	private void computePositions() {
		// 显示点位置
		int padding = (circle.getMeasuredWidth() - bottomIcon
				.getMeasuredWidth()) / 2;
		// padding is half the width difference between circle and icon, so the circle is centred
		// on the icon. Example: circle 100, icon 60 gives padding 20 and showX -20. hideX mirrors
		// it: the circle's right edge is padding px out past the container's right edge.
		showX = -padding;
		showY = container.getHeight() - padding
				- bottomIcon.getMeasuredHeight();
		// 隐藏点位置
		hideX = container.getWidth() + padding - circle.getMeasuredWidth();
		// maxScale below is the container diagonal divided by the circle radius, so the scaled
		// circle covers the whole container from either corner. Example: 1080x1920 with a 100 px
		// circle gives about 2203 / 50 = 44.
		hideY = showY;
		// 计算缩放比
		maxScale = (float) Math.sqrt(Math.pow(container.getHeight(), 2)
				+ Math.pow(container.getWidth(), 2))
				/ (circle.getMeasuredHeight() / 2);
	}

	public void show(boolean atShowPoint) {
		moveCircle(atShowPoint);
		if (showSet != null) {
			showSet.cancel();
		}
		// The previous set is cancelled first. Each call builds a new set, so each set carries
		// only one end listener.
		showSet = new AnimatorSet();
		circle.setAlpha(1.0f);
		showSet.playTogether(
				ObjectAnimator.ofFloat(circle, "scaleX", maxScale),
				ObjectAnimator.ofFloat(circle, "scaleY", maxScale));
		showSet.addListener(new ShowEndListener(this));

		showSet.setDuration(500);
		showSet.start();

	}

	@SuppressLint("NewApi")
	public void hide() {
		// Built once and reused. A running set is cancelled before being started again.
		if (dismissSet == null) {
			dismissSet = new AnimatorSet();
			dismissSet.playTogether(
					ObjectAnimator.ofFloat(circle, "scaleX", 0.0f),
					ObjectAnimator.ofFloat(circle, "scaleY", 0.0f),
					ObjectAnimator.ofFloat(circle, "alpha", 0.0f));
			dismissSet.setDuration(300);
		} else {
			if (dismissSet.isRunning())
				dismissSet.cancel();
		}
		dismissSet.start();

	}

	/**
	 * 圆球脉冲动画，透明度从0.5到1
	 * 
	 * @param atShowPoint
	 */
	@SuppressLint("NewApi")
	public void pulse(boolean atShowPoint) {
		// Hidden until the pulse starts, which then jumps to alpha 0.5 at scale 0.
		circle.setAlpha(0.0f);
		moveCircle(atShowPoint);
		if (pulseSet == null) {
			pulseSet = new AnimatorSet();
			pulseSet.playTogether(
					ObjectAnimator.ofFloat(circle, "scaleX", 0.0f, 2.0f),
					ObjectAnimator.ofFloat(circle, "scaleY", 0.0f, 2.0f),
					ObjectAnimator.ofFloat(circle, "alpha", 0.5f, 1.0f));
			pulseSet.setInterpolator(new PulseInterpolator());
			pulseSet.setDuration(1600);
			// Added only when the set is first built, so repeated pulses do not stack listeners.
			pulseSet.addListener(new HideEndListener(this));
		} else {
			if (pulseSet.isRunning())
				pulseSet.cancel();
		}
		pulseSet.start();
	}

	public void reset() {

	}

	/**
	 * 中断所有动画或和过渡动画
	 */
	@SuppressLint("NewApi")
	public void cancelAll() {
		if (pulseSet != null && pulseSet.isRunning())
			pulseSet.cancel();
		if (dismissSet != null && dismissSet.isRunning())
			dismissSet.cancel();
		if (showSet != null && showSet.isRunning())
			showSet.cancel();
		circle.setAlpha(0.0f);
	}

	/**
	 * 设置缩放比例
	 * 
	 * @param atShowPoint
	 *            是否为显示点位置，否则为隐藏点位置
	 * @param scale
	 *            缩放比例
	 */
	public void setScale(boolean atShowPoint, float scale) {
		moveCircle(atShowPoint);
		circle.setScaleX(scale);
		circle.setScaleY(scale);
		// Alpha follows scale, capped at 1. Example: scale 0.6 gives alpha 0.6, and scale 1.5
		// gives alpha 1.
		circle.setAlpha(scale > 1.0f ? 1.0f : scale);
	}

	/**
	 * 移动要跟踪的圆球
	 * 
	 * @param atShowPoint
	 */
	private void moveCircle(boolean atShowPoint) {
		if (atShowPoint) {
			circle.setX(showX);
			circle.setY(showY);
		} else {
			circle.setX(hideX);
			circle.setY(hideY);
		}
	}

	public interface AnimationCallback {
		public void onShowEnd();

		public void onHideEnd();
	}

	public void setCallback(AnimationCallback callback) {
		this.callback = callback;
	}

	/**
	 * Rises from 0 to 1 over the first 15% of the time, holds at 1, then falls back to 0 over the
	 * last 15%. With 1600 ms that is 240 ms up, 1120 ms held and 240 ms down, so the pulse ends at
	 * scale 0.
	 */
	class PulseInterpolator implements TimeInterpolator {
		float ratio = 0.15f;// 占比例

		@Override
		public float getInterpolation(float input) {
			float y = 1;
			if (input <= ratio) {
				y = (input / ratio);
			} else if (input > (1 - ratio)) {
				y = (1 - ((input - (1 - ratio)) / ratio));
			}
			return y;
		}
	}
}
