package com.garnorio.locker.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Attached to the circle reveal. When the circle has grown, the items are shown and their layout
 * animation starts.
 */
class SettingAnimatorListener implements Animator.AnimatorListener {
	final SettingActivity activity;
	SettingAnimatorListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.startLayoutAnimation();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
