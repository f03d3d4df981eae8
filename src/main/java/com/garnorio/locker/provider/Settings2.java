/*
 * Static accessors for app settings, stored as name/value text rows in the config table and always
 * reached through LockerProvider's config URI and the application's content resolver. Each read
 * queries one row by name; when the row is missing, the default is written back so later reads
 * find it. On/off flags are ints where 1 means on. writeValue goes through the provider's update,
 * which replaces the row by name.
 */
package com.garnorio.locker.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.library.util.AppUtils;
import com.garnorio.locker.base.ApplicationController;

/**
 * 读取数据库中config的数据
 */
public class Settings2 {

    /**
     * The authority and path must match what LockerProvider registers in onCreate.
     */
    public static final Uri configUri = Uri.parse("content://com.garnorio.locker/config");

    /**
     * These strings are the stored name values, so renaming one leaves earlier saved values
     * unread, and the default is used instead.
     */
    public static String keyguardKey;
    public static String themeKey;
    public static String soundKey;
    public static String vibrateKey;
    public static String foregroundKey;
    public static String passwordTypeKey;  // 解锁类型
    public static String passwordOnlyKey;  // 是否只使用锁屏密码应用
    public static String passwordValueKey; // 密码值
    /**
     * 壁纸类型
     */
    public static String wallpaperTypeKey;
    /**
     * 壁纸地址
     */
    public static String wallpaperPathKey;

    static {
        keyguardKey = "keyguard";
        themeKey = "current_theme";
        soundKey = "sound";
        vibrateKey = "vibrate";
        foregroundKey = "fore_ground";
        passwordTypeKey = "password_type";
        passwordOnlyKey="password_only";
        passwordValueKey = "password_value";
        wallpaperTypeKey = "wallpaper_type";
        wallpaperPathKey = "wallpaper_path";
    }

    public static Uri buildUri(String path) {
        return Uri.withAppendedPath(configUri, path);
    }

    /**
     * 键盘锁开关状态
     */
    public static boolean isKeyguardOn() {
        // A missing row counts as on and is stored as 1 by readInt.
        return readInt(keyguardKey, 1) == 1;
    }
    public static void setKeyguard(int enabled) {
        writeValue(keyguardKey, String.valueOf(enabled));
    }

    /**
     * 声音开关状态
     */
    public static boolean isSoundOn() {
        return readInt(soundKey, 1) == 1;
    }

    public static void setSound(int enabled) {
        writeValue(soundKey, String.valueOf(enabled));
    }

    /**
     * 振动开关状态
     */
    public static boolean isVibrateOn() {
        return readInt(vibrateKey, 1) == 1;
    }
    public static void setVibrate(int enabled) {
        writeValue(vibrateKey, String.valueOf(enabled));
    }

    /**
     * 前台驻留开关
     */
    public static boolean isForegroundOn() {
        return readInt(foregroundKey, 1) == 1;
    }
    public static void setForeground(int enabled) {
        writeValue(foregroundKey, String.valueOf(enabled));
    }

    /**
     * 解锁方式
     */
    public static int getPasswordType() {
        // Defaults to 0 when no type has been stored.
        return readInt(passwordTypeKey, 0);
    }
    public static void setPasswordType(int type) {
        writeValue(passwordTypeKey, String.valueOf(type));
    }

    /**
     * 锁屏密码作为手机密码
     */
    public static boolean isPasswordOnly() {
        // Unlike the switches above, this one defaults to off.
        return readInt(passwordOnlyKey, 0) == 1;
    }
    public static void setPasswordOnly(int enabled) {
        writeValue(passwordOnlyKey, String.valueOf(enabled));
    }

    /**
     * 密码值
     */
    public static String getPasswordValue() {
        return readString(passwordValueKey, "");
    }
    public static void setPasswordValue(String value) {
        writeValue(passwordValueKey, value);
    }

    /**
     * 壁纸类型
     */
    public static int getWallpaperType() {
        return readInt(wallpaperTypeKey, 0);
    }
    public static void setWallpaperType(int type) {
        writeValue(wallpaperTypeKey, String.valueOf(type));
    }

    /**
     * 壁纸地址
     */
    public static String getWallpaperPath() {
        // Reading the path has a side effect: when it is missing or empty, the wallpaper type is
        // reset to 0, and the null or empty path is still returned.
        String v = readString(wallpaperPathKey, null);
        if(TextUtils.isEmpty(v)) {
            setWallpaperType(0); // 恢复到默认模式
        }
        return v;
    }
    public static void setWallpaperPath(String value) {
        writeValue(wallpaperPathKey, value);
    }

    /**
     * 获取当前使用的主题
     */
    public static String getCurrentTheme() {
        // Falls back to the built-in default theme when none is stored or the stored package is no
        // longer installed. The fallback is saved, so later reads match the default name and skip
        // the install check.
        String theme = readString(themeKey, null);
        if(TextUtils.isEmpty(theme)
                || (!theme.equals("com.garnorio.locker.theme.default") && !AppUtils.isAppInstalled(ApplicationController.getInstance(), theme))) {
            theme = "com.garnorio.locker.theme.default";
            setCurrentTheme(theme);
        }
        return theme;
    }
    public static void setCurrentTheme(String packageName) {
        writeValue(themeKey, packageName);
    }

    // 基础方法
    public static int readInt(String key, int defaultValue) {

        Cursor cursor = null;
        try {
            // 查询数据
            cursor = ApplicationController.getInstance().getContentResolver().query(
                    configUri, null, "name = ?", new String[] { key }, null);
            // Exactly one row is expected; the stored text is read as an int by the cursor.
            // Anything else writes the default. Example: the first isSoundOn() finds no row,
            // stores "1" and returns true.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("value"));
            } else {
                writeValue(key, String.valueOf(defaultValue));
            }
        } catch (Exception e) {
            // Any exception is printed, and the default is returned without being stored.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultValue;
    }

    public static String readString(String key, String defaultValue) {

        Cursor cursor = null;
        try {
            // 查询数据
            cursor = ApplicationController.getInstance().getContentResolver().query(
                    configUri, null, "name = ?", new String[] { key }, null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex("value"));
            } else {
                // A null default is stored as a row with a null value.
                writeValue(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultValue;
    }

    /**
     * The selection passed here is ignored by the provider's update, which replaces the row using
     * the name inside values.
     */
    public static void writeValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("value", value);
        ApplicationController.getInstance().getContentResolver().update(configUri, values, "name = ?",
                new String[] { key });
    }
}
