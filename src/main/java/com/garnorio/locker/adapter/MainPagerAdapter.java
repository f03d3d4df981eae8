/*
 * Supplies the main screen's pager with one fragment per title in the main_table_title string
 * array. Position 0 maps to an online theme fragment. Every other position maps to a single shared
 * local theme fragment. Each fragment is created on first request and then reused from a field.
 */
package com.garnorio.locker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnorio.locker.R;
import com.garnorio.locker.theme.BaseFragment;
import com.garnorio.locker.theme.LocalThemeFragment;
import com.garnorio.locker.theme.OnlineThemeFragment;

/** 主界面fragment页面适配器 */
public class MainPagerAdapter extends FragmentPagerAdapter {
	private OnlineThemeFragment themeFragment;
	private LocalThemeFragment listFragment;

	private String[] titles;

	public MainPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		// The title array sets both the page count and the tab labels, so its length decides how
		// many pages exist.
		titles = context.getResources().getStringArray(R.array.main_table_title);
	}

	@Override
	public Fragment getItem(int position) {
		// When there are more than two titles, every position from 1 up returns the same
		// LocalThemeFragment instance.
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			if (themeFragment == null) {
				themeFragment = new OnlineThemeFragment();
			}
			fragment = themeFragment;
			break;
		case 1:
			if (listFragment == null) {
				listFragment = new LocalThemeFragment();
			}
			fragment = listFragment;
			break;
		default:
			if (listFragment == null) {
				listFragment = new LocalThemeFragment();
			}
			fragment = listFragment;
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// No bounds check is done here. The position is expected to stay below getCount(), which
		// is the array length.
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}
