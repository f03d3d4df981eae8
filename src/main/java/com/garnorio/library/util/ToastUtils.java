/*
 * Shows toasts through the application context while holding back a repeat of the last message
 * until its display time has passed. showShort and showLong resolve a string resource and pass it
 * to show, which keeps the last message and time in static fields shared by all callers.
 */
package com.garnorio.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garnorio.library.base.BaseApplication;

import java.lang.ref.SoftReference;

/**
 * Toast通用类，避免重复弹出相同的信息
 */
public final class ToastUtils {

	private static long lastToastTime;

	/**
	 * Held softly, so once it is cleared the next message counts as new.
	 */
	private static SoftReference<String> lastMessage;

	public static final void showShort(int resId) {
		Context c = BaseApplication.getInstance();
		try {
			// An unknown resource id throws here; the error is printed and no toast is shown.
			String msg = c.getResources().getString(resId);
			show(c, msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void showLong(int resId) {
		Context c = BaseApplication.getInstance();
		try {
			String msg = c.getResources().getString(resId);
			show(c, msg, Toast.LENGTH_LONG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void show(Context c, String msg, int length) {
		if (!TextUtils.isEmpty(msg)) {
			c = c.getApplicationContext();
			// A short toast "Saved" repeated 1.5 s later is dropped, while one repeated 2.5 s
			// later is shown.
			long interval = length == Toast.LENGTH_LONG ? 3500 : 2000;
			if (isRepeatMessage(msg)) {
				long presentTime = System.currentTimeMillis();
				if ((presentTime - lastToastTime) > interval) {
					Toast.makeText(c, msg, length).show();
					lastToastTime = presentTime;
				}
			} else {
				// A different message always shows at once and restarts the timer.
				Toast.makeText(c, msg, length).show();
				lastToastTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Compares ignoring case; on a mismatch it also stores msg as the new last message, so it must
	 * run once per show.
	 */
	private static final boolean isRepeatMessage(String msg) {
		boolean isRepeatMessage = false;
		if (lastMessage != null && lastMessage.get() != null) {
			isRepeatMessage = lastMessage.get().equalsIgnoreCase(msg);
		}
		if (!isRepeatMessage) {
			if (lastMessage != null)
				lastMessage.clear();
			lastMessage = new SoftReference<String>(msg);
		}
		return isRepeatMessage;
	}
}
