package com.garnorio.locker.defaulttheme;

import android.animation.Animator;

class ShowEndListener implements Animator.AnimatorListener{
	final CircleAnimController owner; 
	ShowEndListener(CircleAnimController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		if (owner.callback != null) {
			owner.callback.onShowEnd();
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
};
