package com.garnorio.library.base;

import android.util.Log;

public final class ErrorReporter {

	private static final String TAG = "ErrorReporter";

	/** Logs the throwable with its stack trace. */
	public static void report(Throwable e) {
		Log.e(TAG, "reported error", e);
	}
}
