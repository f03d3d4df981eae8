package com.garnorio.locker.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;

import com.garnorio.library.util.AppUtils;
import com.garnorio.locker.activity.SplashActivity;

/**
 * Opens, in a new task, what an unlock asked for.
 */
public class UnlockLauncher {

	/**
	 * 有未接来电时打开通话记录，否则打开拨号界面
	 */
	public static void openPhone(Context context, boolean hasMissed) {
		Intent intent;
		if (hasMissed) {
			intent = new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI);
		} else {
			intent = new Intent(Intent.ACTION_DIAL);
		}
		start(context, intent);
	}

	public static void openSms(Context context) {
		start(context, messagingIntent());
	}

	public static void openMms(Context context) {
		start(context, messagingIntent());
	}

	/**
	 * 打开本应用的启动界面
	 */
	public static void openApp(Context context) {
		start(context, new Intent(context, SplashActivity.class));
	}

	private static Intent messagingIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
		return intent;
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppUtils.startActivitySafely(context, intent);
	}
}
