package com.garnorio.library.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Translucent status bar on API 19 and later.
 */
public final class StatusBarHelper {

	private static boolean translucent;

	public static void apply(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			translucent = true;
		}
	}

	/** Whether apply made the status bar translucent (the content then starts under it). */
	public static boolean isTranslucent() {
		return translucent;
	}
}
