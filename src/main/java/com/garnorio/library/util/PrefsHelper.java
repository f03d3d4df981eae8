/*
 * Process-wide singleton over the application's default SharedPreferences, offering typed getters
 * and setters.
 */
package com.garnorio.library.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garnorio.library.base.BaseApplication;

public class PrefsHelper {

	private SharedPreferences prefs;
	private static PrefsHelper instance;

	/**
	 * Creates the instance lazily and binds prefs whenever it is still null, so
	 * BaseApplication.getInstance() must already be set on the first call.
	 */
	public static PrefsHelper getInstance() {
		if (instance == null) {
			instance = new PrefsHelper();
		}
		if (instance.prefs == null) {
			instance.prefs = PreferenceManager
					.getDefaultSharedPreferences(BaseApplication.getInstance());
		}
		return instance;
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		// apply updates memory at once and writes to disk in the background, so a following get
		// sees the value.
		edit.apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
	
	public void putInt(String key, int value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}
	
	public void putLong(String key, long value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.apply();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

}
