/*
 * Debug-only logging that tags each line with the calling class's simple name, method and line
 * number, found by walking the current stack trace. Both entry points do nothing unless
 * AppConfig.DEBUG is set, so no stack walk happens otherwise.
 */
package com.garnorio.library.util;

import android.util.Log;

import com.garnorio.library.base.AppConfig;

public final class Logger {

	private static final String TAG = Logger.class.getCanonicalName();

	public static void debug(String msg) {
		if (AppConfig.DEBUG) {
			Log.d(getCallerTag(), msg);
		}
	}

	public static void error(String msg) {
		if (AppConfig.DEBUG) {
			Log.e(getCallerTag(), msg);
		}
	}

	private static String getCallerTag() {
		return formatElement(findCallerElement());
	}

	private static StackTraceElement findCallerElement() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : elements) {
			String className = element.getClassName();
			// Skips frames of Logger and its nested classes, Thread and VMStack; the first
			// remaining frame is the caller.
			if (className.startsWith(TAG)
					|| className.startsWith(Thread.class.getCanonicalName())
					|| className.startsWith("dalvik.system.VMStack")) {
				continue;
			}
			return element;
		}

		// Reached only when every frame was skipped.
		return elements[4];
	}

	private static String formatElement(StackTraceElement element) {
		String className = element.getClassName();
		return String.format("%s[%s, %d]",
				className.substring(className.lastIndexOf(".") + 1),
				element.getMethodName(), element.getLineNumber());
	}
}
