// Stand-in for the Umeng analytics SDK agent under its shrunk name (com.umeng.a.b): calls are only
// logged.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b {

	private static final String TAG = "UmengAgent";

	/** Reporting of uncaught errors on or off. */
	public static void a(boolean on) {
		Log.d(TAG, "catchUncaughtExceptions " + on);
	}

	/** An event. */
	public static void a(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	/** An event with parameters. */
	public static void a(Context context, String eventId, Map<String, String> params) {
		Log.d(TAG, "onEvent " + eventId + " " + params);
	}

	/** A page starts. */
	public static void a(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	/** A page ends. */
	public static void b(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	/** An error report. */
	public static void a(Context context, Throwable error) {
		Log.d(TAG, "reportError " + error);
	}

	/** The process is about to be killed. */
	public static void c(Context context) {
		Log.d(TAG, "onKillProcess");
	}
}
