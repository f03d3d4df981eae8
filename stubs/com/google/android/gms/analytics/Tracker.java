// Stand-in for the Google Analytics SDK (Tracker): calls are only logged.
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {

	Tracker() {
	}

	/**
	 * Only logs, whereas the Google Analytics tracker reports uncaught exceptions.
	 */
	public void enableExceptionReporting(boolean on) {
		Log.d(GoogleAnalytics.TAG, "exception reporting " + on);
	}

	public void enableAdvertisingIdCollection(boolean on) {
		Log.d(GoogleAnalytics.TAG, "advertising id collection " + on);
	}

	public void enableAutoActivityTracking(boolean on) {
		Log.d(GoogleAnalytics.TAG, "auto activity tracking " + on);
	}
}
