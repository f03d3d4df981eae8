/*
 * Finishes the password panel's hide animation on the lockscreen dialog by setting the panel GONE.
 * A cancelled animator also reports its end, so cancelling the hide also hides the panel. Start,
 * cancel and repeat events are ignored.
 */
package com.garnorio.locker.activity;

import android.animation.Animator;
import android.view.View;

class LockscreenAnimatorListener implements Animator.AnimatorListener {
	final LockscreenDialog dialog;
	LockscreenAnimatorListener(LockscreenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		dialog.passwordContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
