package com.garnorio.locker.defaulttheme;

import android.animation.Animator;

class ShowEndListener implements Animator.AnimatorListener{
	final CircleAnimController owner; 
	ShowEndListener(CircleAnimController o) {
		owner = o;
	}
	
	@Override
	public void onAnimationStart(Animator arg0) {
	}
	
	@Override
	public void onAnimationEnd(Animator arg0) {
		if (owner.callback != null) {
			owner.callback.onShowEnd();
		}
	}
	
	@Override
	public void onAnimationCancel(Animator arg0) {
	}
	
	@Override
	public void onAnimationRepeat(Animator arg0) {
	}
};
