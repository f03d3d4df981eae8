// Stand-in for the Google Analytics SDK (GoogleAnalytics): calls are only logged.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		Log.d(TAG, "dispatch period " + seconds);
	}

	/**
	 * Returns a fresh tracker that sends nothing, unlike the Google Analytics SDK.
	 */
	public Tracker newTracker(String trackingId) {
		Log.d(TAG, "newTracker " + trackingId);
		return new Tracker();
	}
}
