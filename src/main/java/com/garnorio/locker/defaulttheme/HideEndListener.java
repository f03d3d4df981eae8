package com.garnorio.locker.defaulttheme;

import android.animation.Animator;

class HideEndListener implements Animator.AnimatorListener {
	final CircleAnimController owner;

	HideEndListener(CircleAnimController o) {
		owner = o;
	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		if (owner.callback != null) {
			owner.callback.onHideEnd();
		}
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}
}
