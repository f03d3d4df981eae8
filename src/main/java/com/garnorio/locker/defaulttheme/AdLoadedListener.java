/*
 * Makes the owner's ad view visible once an ad has loaded, after letting the base listener run and
 * recording the load with AdHelper.
 */
package com.garnorio.locker.defaulttheme;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.garnorio.locker.util.AdHelper;

/**
 * 广告加载完成监听器
 */
class AdLoadedListener extends AdListener {

    final DefaultThemeView owner;

    AdLoadedListener(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdHelper.recordAdLoaded();
        // 显示广告
        owner.adView.setVisibility(View.VISIBLE);
    }
}
