package com.garnorio.locker.pager;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * Redraws the given layout on every pager event, so it repaints while pages scroll. A null layout
 * turns every callback into a no-op.
 */
public class PageChangeListener
		implements
			ViewPager.OnPageChangeListener {
	RelativeLayout layout;

	public PageChangeListener(RelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageSelected(int position) {
		if (layout != null)
			layout.invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(layout!=null)
			layout.invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(layout!=null)
			layout.invalidate();
	}

}
