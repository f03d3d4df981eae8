package com.garnorio.locker.defaulttheme;

import android.animation.Animator;

class HideEndListener implements Animator.AnimatorListener {
	final CircleAnimController owner;

	HideEndListener(CircleAnimController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (owner.callback != null) {
			owner.callback.onHideEnd();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
