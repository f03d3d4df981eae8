package com.garnorio.locker.widget;

import android.support.v4.view.ViewPager;

/**
 * @see android.support.v4.view.ViewPager.OnPageChangeListener
 */
public interface PagerChangeListener extends ViewPager.OnPageChangeListener {
}
