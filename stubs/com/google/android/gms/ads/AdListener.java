// Stand-in for the Google Mobile Ads SDK (AdListener).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
