/*
 * Handles a tap on a recommended app in the about screen. It opens the app's market page when the
 * item has a package name, and always logs click_recommend_app with where=about, adding the
 * package when one is known.
 */
package com.garnorio.locker.activity;

import android.text.TextUtils;

import com.garnorio.library.util.AppUtils;
import com.garnorio.locker.bean.RecommendBean;
import com.garnorio.material.listener.OnItemClickCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class RecommendClickHandler implements OnItemClickCallback {
	final AboutActivity activity;
	RecommendClickHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Object item) {
        RecommendBean recommendBean = null;
        // A failed cast is caught and leaves the bean null, so an item of another type still logs
        // the event but opens nothing.
        try {
			recommendBean = (RecommendBean) item;
		} catch (Exception e) {
			e.printStackTrace();
		}
        HashMap<String, String> params = new HashMap<String, String>();
		params.put("where", "about");
		if (recommendBean != null && !TextUtils.isEmpty(recommendBean.getPackageName())) {
			params.put("packageName", recommendBean.getPackageName());
			AppUtils.gotoMarket(activity.context, recommendBean.getPackageName());
		}
		MobclickAgent.onEvent(activity.context, "click_recommend_app", params);
	}
}
