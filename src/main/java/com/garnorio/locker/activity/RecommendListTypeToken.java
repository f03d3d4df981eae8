/*
 * Gson type token that captures ArrayList<RecommendBean>, so Gson can deserialize a recommendation
 * list with its element type.
 */
package com.garnorio.locker.activity;

import com.google.gson.reflect.TypeToken;
import com.garnorio.locker.bean.RecommendBean;

import java.util.ArrayList;

class RecommendListTypeToken extends TypeToken<ArrayList<RecommendBean>> {
	final AboutActivity activity;

	RecommendListTypeToken(AboutActivity activity) {
		this.activity = activity;
	}
}
