package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimImageView extends ImageView {
	private final long duration=500;// 动画时间
	private boolean unlockView=false;
	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts at the resting state: full size and alpha 0.75, the same values reset() sets.
		playAnimation(0);
	}

	public void reset(){
		this.clearAnimation();
		setAlpha(0.75f);
		setScaleX(1.0f);
		setScaleY(1.0f);
	}

	public void setUnlockView(boolean unlockView) {
		this.unlockView=unlockView;
	}

	/**
	 * 
	 *	0:正常
	 *	1:消失
	 *	2:放大
	 *	3:缩放
	 *	
	 */
	public void playAnimation(int type) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(duration);

		switch (type) {
		case 0:
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(this, "scaleX", 1.0f),
					ObjectAnimator.ofFloat(this, "scaleY", 1.0f),
					ObjectAnimator.ofFloat(this, "alpha", 0.75f));
			break;
		case 1:
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(this, "scaleX", 0.0f),
					ObjectAnimator.ofFloat(this, "scaleY", 0.0f),
					ObjectAnimator.ofFloat(this, "alpha", 0f));
			break;
		case 2:
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(this, "scaleX", 1.3f),
					ObjectAnimator.ofFloat(this, "scaleY", 1.3f),
					ObjectAnimator.ofFloat(this, "alpha", 1f));
			break;
		case 3:
			// Grows to 1.2, then returns to rest. The duration set further down overrides the 500
			// ms, so each half takes 200 ms and the whole takes 400 ms. A further 200 ms delay
			// applies when this is not the unlock view.
			AnimatorSet scaleUp = new AnimatorSet();
			scaleUp.playTogether(
					ObjectAnimator.ofFloat(this, "scaleX", 1.2f),
					ObjectAnimator.ofFloat(this, "scaleY", 1.2f),
					ObjectAnimator.ofFloat(this, "alpha", 1f));

			AnimatorSet normalUp = new AnimatorSet();
			normalUp.playTogether(
					ObjectAnimator.ofFloat(this, "scaleX", 1.0f),
					ObjectAnimator.ofFloat(this, "scaleY", 1.0f),
					ObjectAnimator.ofFloat(this, "alpha", 0.75f));
			animatorSet.play(scaleUp).before(normalUp);
			// Read when the animation is built, so setUnlockView must be called before
			// playAnimation(3) to have an effect.
			if (!unlockView) {//预览
				animatorSet.setStartDelay(200);	
			}
			animatorSet.setDuration(200);
			break;
		// Any other type starts an empty set and changes nothing.
		default:
			break;
		}
		animatorSet.start();
	}
}
