/*
 * Screen measurements and resource lookups through the application context. Width and height are
 * cached in PrefsHelper and compared with the display metrics on each call; the status-bar height
 * is read once by reflection and then kept; dp values are converted with rounding.
 */
package com.garnorio.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.garnorio.library.base.BaseApplication;

import java.lang.reflect.Field;

public class ScreenUtils {

	public static int getScreenWidth() {
		Context ctx = BaseApplication.getInstance();
		// The width is measured on each call and stored again whenever it differs from the stored
		// one, so a rotation or a display change is followed.
		int screenW = PrefsHelper.getInstance().getInt("screen_width", 0);
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		if (screenW != metrics.widthPixels) {
			screenW = metrics.widthPixels;
			PrefsHelper.getInstance().putInt("screen_width", screenW);
		}
		return screenW;
	}

	public static int getScreenHeight() {
		Context ctx = BaseApplication.getInstance();
		// Same as getScreenWidth, under "screen_height".
		int screenH = PrefsHelper.getInstance().getInt("screen_height", 0);
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		if (screenH != metrics.heightPixels) {
			screenH = metrics.heightPixels;
			PrefsHelper.getInstance().putInt("screen_height", screenH);
		}
		return screenH;
	}

	public static int getStatusBarHeight() {
		Context ctx = BaseApplication.getInstance();
		int statusBarHeight = PrefsHelper.getInstance().getInt(
				"statusbar_height", 0);
		// A stored value of zero or less means not yet measured; once a positive value is stored,
		// including the 50 px fallback after a failed lookup, it is never read again.
		if (statusBarHeight <= 0) {
			statusBarHeight = 50;
			try {
				// Reads the resource id from the platform's internal dimen class by reflection,
				// then resolves it to pixels for this device.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c
						.getField("status_bar_height");
				String res = field.get(obj).toString();
				int resId = Integer.parseInt(res);
				statusBarHeight = ctx.getResources().getDimensionPixelSize(
						resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PrefsHelper.getInstance().putInt("statusbar_height", statusBarHeight);
		}
		return statusBarHeight;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(float dpValue) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: density 1.5
		// and 3 dp gives 4.5 + 0.5 = 5.
		return (int) (BaseApplication.getInstance().getResources().getDisplayMetrics().density
				* dpValue + 0.5f);
	}

	public static String getStringRes(int resId) {
		return BaseApplication.getInstance().getString(resId);
	}

	public static Drawable getDrawableRes(int resId) {
		return BaseApplication.getInstance().getResources().getDrawable(resId);
	}

	public static boolean getBooleanRes(int resId) {
		return BaseApplication.getInstance().getResources().getBoolean(resId);
	}

}
