/*
 * Forwards a click on a recommendation row to its adapter's callback with that row's bean.
 */
package com.garnorio.locker.adapter;

import android.view.View;

import com.garnorio.locker.bean.RecommendBean;

class RecommendClickListener implements View.OnClickListener {
	final RecommendBean bean;
	final RecommendAdapter adapter;

	RecommendClickListener(RecommendAdapter adapter, RecommendBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The callback is read when the click happens, so it reflects the adapter's field at that
		// moment.
		if (adapter.callback != null) {
			adapter.callback.onItemClick(bean);
		}
	}
}
