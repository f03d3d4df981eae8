package com.garnorio.library.base;

import android.content.Context;

/**
 * Keeps the application context.
 */
public final class AppHolder {

	private static final AppHolder instance = new AppHolder();

	private Context context;

	public static AppHolder getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
