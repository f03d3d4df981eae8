package com.garnorio.locker.util;

import com.garnorio.locker.bean.ThemeBean;

import java.util.Comparator;

/**
 * 主题排序：本地列表默认主题在最前，其余按时间从新到旧。
 */
public class ThemeComparator implements Comparator<ThemeBean> {

    private boolean online;

    public ThemeComparator(boolean online) {
        this.online = online;
    }

    @Override
    public int compare(ThemeBean lhs, ThemeBean rhs) {
        if (!online) {
            // LocalThemeFragment.removeTheme relies on the default theme staying at index 0.
            boolean lhsDefault = "com.garnorio.locker.theme.default".equals(lhs.getPackageName());
            boolean rhsDefault = "com.garnorio.locker.theme.default".equals(rhs.getPackageName());
            if (lhsDefault != rhsDefault) return lhsDefault ? -1 : 1;
        }
        // Newest dateMillis first.
        if (lhs.getDateMillis() == rhs.getDateMillis()) return 0;
        return lhs.getDateMillis() > rhs.getDateMillis() ? -1 : 1;
    }
}
