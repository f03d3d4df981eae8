/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state.
 */
package com.garnorio.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, a null array or an empty array all give false.
		if (cm == null) {
			return false;
		}
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null && info.length > 0) {
			for (NetworkInfo networkInfo : info) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

}
