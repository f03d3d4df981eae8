/*
 * Hides the lockscreen dialog's advert area when the ad close button is clicked, and logs a
 * close_advert analytics event tagged with the lockscreen position and the default theme package.
 */
package com.garnorio.locker.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AdCloseClickListener implements View.OnClickListener {
	final LockscreenDialog dialog;
	AdCloseClickListener(LockscreenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.advertLayout.setVisibility(View.GONE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("position", "lockscreen");//广告位置
		params.put("package", "com.garnorio.locker.theme.default");
		MobclickAgent.onEvent(dialog.getContext(), "close_advert", params);
	}
}
