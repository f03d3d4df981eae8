// Stand-in for the Google Analytics SDK (Tracker, shrunk member names): calls are only logged.
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {

	Tracker() {
	}

	/** Exception reporting. */
	public void a(boolean on) {
		Log.d(GoogleAnalytics.TAG, "exception reporting " + on);
	}

	/** Advertising id collection. */
	public void b(boolean on) {
		Log.d(GoogleAnalytics.TAG, "advertising id collection " + on);
	}

	/** Automatic activity tracking. */
	public void c(boolean on) {
		Log.d(GoogleAnalytics.TAG, "auto activity tracking " + on);
	}
}
