package com.garnorio.locker.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garnorio.locker.base.ApplicationController;
import com.garnorio.locker.base.OnlineConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Ad switches from the online config ("advert_<position>") and the unlock interstitial.
 */
public class AdHelper {

	private Context context;
	private int position;

	public AdHelper(Context context, int position) {
		this.context = context;
		this.position = position;
	}

	/**
	 * 线上配置 advert_<position> 打开时才显示广告
	 */
	public static boolean isAdAllowed(int position) {
		return OnlineConfig.getConfigBoolean("advert_" + position, false);
	}

	/**
	 * The default theme shows its own ad, so the lockscreen's ad area is for other themes only.
	 */
	public static boolean isAdAllowedFor(String themePackage, int position) {
		return !"com.garnorio.locker.theme.default".equals(themePackage) && isAdAllowed(position);
	}

	public static void recordAdLoaded() {
		MobclickAgent.onEvent(ApplicationController.getInstance(), "advert_loaded");
	}

	/**
	 * Loads an interstitial and shows it once loaded.
	 */
	public void showAd() {
		InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("advert_" + position);
		interstitialAd.setAdListener(new InterstitialLoadedListener(interstitialAd));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	static class InterstitialLoadedListener extends AdListener {
		final InterstitialAd interstitialAd;

		InterstitialLoadedListener(InterstitialAd interstitialAd) {
			this.interstitialAd = interstitialAd;
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			recordAdLoaded();
			interstitialAd.show();
		}
	}
}
