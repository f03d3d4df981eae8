/*
 * Reads Umeng online configuration values by key and converts them to objects, numbers or
 * booleans. When a value is missing or cannot be parsed, it falls back to null or to a default the
 * caller supplies. Each lookup passes the application singleton as Context, so
 * ApplicationController.onCreate must already have run.
 */
package com.garnorio.locker.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;

public class OnlineConfig {

    /**
     * Returns null for a missing or empty value, for the value "0", and when Gson fails to parse
     * it; otherwise returns whatever Gson builds for type.
     */
    public static <T> T getConfigObject(String key, Type type) {
        String value = OnlineConfigAgent.getInstance().getConfigParams(ApplicationController.getInstance(), key);
        T result = null;
        if (!TextUtils.isEmpty(value) && !value.equals("0")) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(value, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getConfigString(String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(ApplicationController.getInstance(), key);
    }

    public static int getConfigInt(String key, int defaultValue) {
        int result = defaultValue;
        String value = getConfigString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                // A non-numeric value such as "12a" throws here, is caught, and leaves
                // defaultValue as the result.
                result = Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static long getConfigLong(String key, long defaultValue) {
        long result = defaultValue;
        String value = getConfigString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        String value = getConfigString(key);
        if (!TextUtils.isEmpty(value)) {
            // Only "0" gives false; any other non-empty text, even "false", gives true.
            result = !value.equals("0");
        }
        return result;
    }

}
