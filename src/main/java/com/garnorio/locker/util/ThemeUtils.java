package com.garnorio.locker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ThemeUtils {

	/**
	 * 主题包名都以 com.garnorio.locker.theme. 开头
	 */
	public static boolean isThemePackageName(String packageName) {
		return packageName != null && packageName.startsWith("com.garnorio.locker.theme.");
	}

	/**
	 * A theme package name that is installed.
	 */
	public static boolean isTheme(PackageManager pm, String packageName) {
		if (!isThemePackageName(packageName)) {
			return false;
		}
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Reads the theme package's integer resource of that name; a missing one throws
	 * Resources.NotFoundException.
	 */
	public static int readThemeInt(Context themeContext, String name, String packageName) {
		Resources res = themeContext.getResources();
		return res.getInteger(res.getIdentifier(name, "integer", packageName));
	}
}
