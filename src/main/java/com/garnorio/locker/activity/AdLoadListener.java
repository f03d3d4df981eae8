/*
 * Handles the end of a banner load on the lockscreen by recording the load with AdHelper, and only
 * then shows the advert close button.
 */
package com.garnorio.locker.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.garnorio.locker.util.AdHelper;

class AdLoadListener extends AdListener {
	final LockscreenDialog dialog;
	AdLoadListener(LockscreenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AdHelper.recordAdLoaded();
		dialog.advertCloseButton.setVisibility(View.VISIBLE);
	}
}
