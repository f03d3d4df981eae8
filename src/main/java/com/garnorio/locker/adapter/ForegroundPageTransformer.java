/*
 * Scales ViewPager pages by their offset from the centre and shows each page's foreground overlay
 * until it is nearly centred. A page's scale is 1 minus its offset, never below 0.936. Exactly
 * centred pages get full height, and pages at least 0.9 away get full width.
 */
package com.garnorio.locker.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.locker.R;

//custom page transformer
@SuppressLint("NewApi")
public class ForegroundPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
    	View foreground = view.findViewById(R.id.view_foreground);
    	foreground.setVisibility(View.VISIBLE);
    	
    	// Examples: position 0.5 gives max(0.936, 0.5) = 0.936, and position 0.03 gives 0.97.
    	float scaleFactor = Math.max(0.936f, 1 - Math.abs(position));
		view.setScaleX(scaleFactor);
    	view.setScaleY(scaleFactor);
		if(Math.abs(position) < 0.1){
			foreground.setVisibility(View.GONE);
		}
		// Only an exactly centred page gets its height back to 1.0. At position 0 the scale factor
		// is already 1, so this reapplies it.
		if(position == 0f){
			view.setScaleY(1.0f);
		}
		// Pages 0.9 or more from centre keep scaleY 0.936 but are stretched back to full width.
		if(Math.abs(position) >= 0.9){
			view.setScaleX(1.0f);
		}
    }
}
