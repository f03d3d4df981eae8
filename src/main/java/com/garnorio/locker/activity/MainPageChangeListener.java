package com.garnorio.locker.activity;

import android.support.v4.view.ViewPager;

import com.garnorio.locker.theme.Refreshable;

/**
 * 主界面翻页时刷新当前页面。
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Both pages of MainPagerAdapter are Refreshable; getItem returns the cached fragment.
        ((Refreshable) activity.pagerAdapter.getItem(position)).refresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
