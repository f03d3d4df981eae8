package com.garnorio.locker.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;
import android.util.Log;

public class LogUtil {

	private static final String TAG = "Locker";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(Throwable e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}

	/**
	 * 屏幕是否亮着
	 */
	@SuppressWarnings("deprecation")
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * True for a debuggable build.
	 */
	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
