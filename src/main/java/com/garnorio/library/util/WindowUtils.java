package com.garnorio.library.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class WindowUtils {

	/**
	 * Makes window a lock window: shown over the keyguard and filling the screen, full-screen
	 * (no status bar) when fullScreen is set.
	 */
	public static void setupWindow(Context context, Window window, boolean fullScreen) {
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		if (fullScreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
