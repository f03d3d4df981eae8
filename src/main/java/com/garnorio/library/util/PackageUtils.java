/*
 * Reads the app's own channel meta-data value and fetches PackageInfo for a named package; both
 * return a fallback instead of throwing.
 */
package com.garnorio.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {

	public static String getChannel(Context context) {
		String channel = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// With no meta-data at all the lookup throws and "" is returned; with meta-data but no
			// such key, getString returns null.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}

	public static PackageInfo getPackageInfo(Context context,
			String packageName) {
		PackageInfo info = null;
		// A null context or empty name returns null without a lookup; a failed lookup also returns
		// null.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			try {
				info = context.getPackageManager().getPackageInfo(packageName,
						PackageManager.GET_GIDS);
			} catch (Exception e) {
			}
		}
		return info;
	}

}
