package com.garnorio.locker.bean;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主题信息。在线主题由 Gson 从在线参数读取（JSON 字段名即字段名），本地主题由 PackageManager 填写。
 * The transient fields are never read from JSON and do not travel in intents.
 */
public class ThemeBean extends SerializableObject {

    private String packageName;
    private String themeName;
    /** 缩略图 uri */
    private String thumbnail;
    /** 预览图 uri 列表 */
    private List<String> previewList;
    private String designer;
    private String description;
    private long dateMillis;
    /** 大小，单位字节 */
    private long size;
    private int versionCode;
    private String versionName;
    private boolean supportGoogle;

    /** 主题包的 context，用于读取其 assets */
    private transient Context themeContext;
    private transient boolean installed;
    private transient boolean online;
    private transient boolean currentTheme;

    /** 只在第一次显示时播放动画 */
    public boolean needAnim = true;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<String> getPreviewList() {
        return previewList;
    }

    public String getDesigner() {
        return designer;
    }

    public String getDescription() {
        return description;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public void setDateMillis(long dateMillis) {
        this.dateMillis = dateMillis;
    }

    /**
     * The date in the default locale's medium form; empty when no date is known.
     */
    public String getDateString() {
        return dateMillis <= 0 ? "" : DateFormat.getDateInstance().format(new Date(dateMillis));
    }

    /**
     * Sizes from 1 MB on are shown in MB, smaller ones in KB, e.g. 1572864 gives "1.5 MB"; empty
     * when no size is known.
     */
    public String getSizeText() {
        if (size <= 0) return "";
        if (size >= 1024 * 1024) return String.format("%.1f MB", size / (1024f * 1024f));
        return String.format("%.1f KB", size / 1024f);
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isSupportGoogle() {
        return supportGoogle;
    }

    public Context getThemeContext() {
        return themeContext;
    }

    public void setThemeContext(Context themeContext) {
        this.themeContext = themeContext;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setIsInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isOnline() {
        return online;
    }

    public void setIsOnline(boolean online) {
        this.online = online;
    }

    public boolean isCurrentTheme() {
        return currentTheme;
    }

    public void setIsCurrentTheme(boolean currentTheme) {
        this.currentTheme = currentTheme;
    }
}
