/*
 * Helpers that read and act on installed packages through the PackageManager and activity intents:
 * taking a package name from an intent's data, opening the uninstall, store and launch screens,
 * and reading version and install state. The store and launch paths end in startActivitySafely,
 * which turns a failed start into a toast and a false result instead of an exception. Version
 * lookups return fixed defaults when the package cannot be read.
 */
package com.garnorio.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.library.R;

public class AppUtils {

	/**
	 * Splits the data string on colons and keeps the part after the only colon, so
	 * "package:com.example.app" gives "com.example.app". Null data, empty data, or a string with
	 * no colon or more than one gives "".
	 */
	public static String getPackageNameFromIntent(Intent data) {
		String pkg = "";
		if (data != null && !TextUtils.isEmpty(data.getDataString())) {
			String[] str = data.getDataString().split(":");
			if (str.length == 2) {
				pkg = str[1];
			}
		}
		return pkg;
	}

	public static void uninstallApp(Context context, String packageName) {
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		// There is no exception handling here, so a failed start reaches the caller.
		context.startActivity(uninstallIntent);
	}

	public static void gotoMarket(Context context, String packageName) {
		// A null or empty package name does nothing.
		if (!TextUtils.isEmpty(packageName)) {
			String urlString = "https://play.google.com/store/apps/details?id="
					+ packageName;
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlString));
				// Tries the store app's own activity first; any exception from that start drops to
				// the fallback below.
				intent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();

				// The fallback prefers a market: URI, then the https URL, and shows a toast only
				// when neither resolves to any activity.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + packageName));
				if (intent.resolveActivity(context.getPackageManager()) == null) {
					intent.setData(Uri.parse(urlString));
					if (intent.resolveActivity(context.getPackageManager()) == null) {
						// market 和 浏览器都不能用
						ToastUtils.showShort(R.string.toast_app_not_found);
						return;
					}
				}
				startActivitySafely(context, intent);
			}
		}
	}

	public static boolean isPlayStoreInstalled(Context context) {
		return isAppInstalled(context, "com.android.vending");
	}

	/**
	 * Returns true only when the start call returns normally; a missing activity and any other
	 * failure each show a different toast and return false.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			ToastUtils.showShort(R.string.toast_app_not_found);
		} catch (Exception e) {
			ToastUtils.showShort(R.string.toast_open_app_faild);
		}
		return false;
	}

	public static String getVersionName(Context context, String packageName) {
		// Stays "1.0" when the lookup throws, for example for a package that is not installed.
		String versionName = "1.0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			versionName = info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getVersionCode(Context context, String packageName) {
		// Stays 1 when the lookup throws.
		int versionCode = 1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					packageName, 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 手机是否安装APP 通过包名判断是否被安装
	 * 
	 * @param pkgName
	 *            包名
	 */
	public static boolean isAppInstalled(Context context, String pkgName) {

		PackageInfo packageInfo = null;
		boolean result = false;

		// Any exception from the lookup, including the one for an absent package, counts as not
		// installed.
		try {
			PackageManager pm = context.getPackageManager();
			packageInfo = pm.getPackageInfo(pkgName, 0);
		} catch (Exception e) {
		}
		if (packageInfo != null) {
			result = true;
		}
		return result;

	}

	/**
	 * 启动一个app
	 */
	public static boolean launchApp(Context context, String packageName) {
		boolean result = false;
		// An empty name returns false with no toast; a package with no launcher entry shows a
		// toast and returns false.
		if (TextUtils.isEmpty(packageName)) {
			return result;
		}

		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		if (launchIntent == null) {
			ToastUtils.showShort(R.string.toast_open_app_faild);
			return result;
		}
		// Rebuilds a MAIN/LAUNCHER intent for the same component; NEW_TASK lets a non-activity
		// context start it, and RESET_TASK_IF_NEEDED lets an existing task of that app be brought
		// forward.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(launchIntent.getComponent());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		result = startActivitySafely(context, intent);
		return result;
	}

}
