/*
 * Handles a tap on the ad's close control: hides the close area and reports a close_advert
 * analytics event through the owner's context.
 */
package com.garnorio.locker.defaulttheme;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 关闭广告按钮监听器
 */
class CloseAdClickListener implements View.OnClickListener {

    final DefaultThemeView owner;

    CloseAdClickListener(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 隐藏广告关闭区域
        owner.adCloseView.setVisibility(View.GONE);

        // 统计关闭广告事件
        HashMap<String, String> value = new HashMap<String, String>();
        // Both tags are fixed, so every close from this listener reports the same position and
        // package.
        value.put("position", "lockscreen");
        value.put("package", "com.garnorio.locker.theme.default");
        MobclickAgent.onEvent(owner.getContext(), "close_advert", value);
    }
}
