package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TipAnimView extends ImageView { 
	private AnimatorSet animatorSet=new AnimatorSet();
	
	public TipAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts almost transparent, at alpha 0.1.
		this.setAlpha(0.1f);
	}

}
