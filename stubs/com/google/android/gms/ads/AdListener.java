// Stand-in for the Google Mobile Ads SDK (AdListener, shrunk member names).
package com.google.android.gms.ads;

public abstract class AdListener {

	/** The ad has loaded. */
	public void a() {
	}
}
