// Stand-in for the Umeng online config SDK (OnlineConfigAgent): the server's parameters are a JSON
// object in the file online_config.json in the app's files directory; updateOnlineConfig copies
// them into the agent's own SharedPreferences cache in place of the last ones, getConfigParams
// reads that cache.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

public class OnlineConfigAgent {

	private static final String TAG = "OnlineConfigAgent";

	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	private boolean debugMode;

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/** Reads online_config.json (if present) into the cache: each key as text, arrays and objects as JSON text. */
	public void updateOnlineConfig(Context context) {
		// Reads a local file, where the Umeng SDK fetches the parameters from its server; a
		// missing file leaves the cache as it was.
		File file = new File(context.getFilesDir(), "online_config.json");
		if (!file.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			// A fetched config replaces the last one: keys it leaves out are dropped.
			SharedPreferences.Editor editor = getCache(context).edit().clear();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				editor.putString(key, String.valueOf(json.get(key)));
			}
			editor.commit();
			if (debugMode) {
				Log.d(TAG, "updated " + json.length() + " parameters");
			}
		} catch (Exception e) {
			Log.w(TAG, "online_config.json unreadable", e);
		}
	}

	/** The cached text of key, or "" when absent. */
	public String getConfigParams(Context context, String key) {
		return getCache(context).getString(key, "");
	}

	private SharedPreferences getCache(Context context) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
	}
}
