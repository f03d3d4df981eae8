// Stand-in for the Umeng analytics SDK (MobclickAgent): events, pages and errors are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	/** Reporting of uncaught errors on or off. */
	public static void setCatchUncaughtExceptions(boolean on) {
		// Installs no handler here, unlike the Umeng SDK, which records uncaught exceptions when
		// on.
		Log.d(TAG, "catchUncaughtExceptions " + on);
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		Log.d(TAG, "onEvent " + eventId + " " + params);
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	/**
	 * Only logs, whereas the Umeng SDK stores and sends the error.
	 */
	public static void reportError(Context context, Throwable error) {
		Log.d(TAG, "reportError " + error);
	}

	/** The process is about to be killed. */
	public static void onKillProcess(Context context) {
		Log.d(TAG, "onKillProcess");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
