/*
 * Builds one equal-width, tappable TextView per pager page and draws a marker bar under the
 * current one. setViewPager must be called first. It registers this view as the pager's
 * page-change listener and rebuilds the tabs from the adapter, so other code listens through
 * setOnPageChangeListener instead. Scroll callbacks store the page and its fraction and then
 * redraw, so the marker slides along with the pager.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the pager's page titles with a marker under the current page. A tap on a title selects
 * that page; the pager's page changes are passed on to the listener set here.
 */
public class LTabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final Paint markerPaint = new Paint();

	private final int markerHeight;

	private ViewPager viewPager;

	private ViewPager.OnPageChangeListener listener;

	private int position;

	private float positionOffset;

	public LTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default; without this call the marker would never be
		// painted.
		setWillNotDraw(false);
		markerPaint.setColor(0xFF2196F3);
		// Three dp in pixels: at density 2.0 this is 6 px, with the cast truncating any fraction
		// toward zero.
		markerHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Replaces whatever listener the pager had before; if the pager's listener is later set
		// elsewhere, the marker stops following pages.
		viewPager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			// The page index is kept on the tab so onClick can read it back without searching the
			// children.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 gives every tab an equal share of the row's width.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		position = viewPager.getCurrentItem();
		positionOffset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		positionOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before setViewPager has added any tabs, position 0 is not below a child count of 0, so
		// nothing is drawn.
		if (position >= getChildCount()) {
			return;
		}
		View tab = getChildAt(position);
		// Example: at position 1 with offset 0.5 and 120 px tabs, tab 1 starts at 120, so the
		// marker starts at 180, halfway toward tab 2.
		float left = tab.getLeft() + positionOffset * tab.getWidth();
		canvas.drawRect(left, getHeight() - markerHeight, left + tab.getWidth(), getHeight(), markerPaint);
	}
}
