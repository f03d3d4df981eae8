/*
 * Reacts to changes at the settings URI by reading the current theme again and flagging only the
 * matching entries in the local fragment's list, then redrawing the grid. Callbacks arrive through
 * the Handler passed in.
 */
package com.garnorio.locker.theme;

import android.database.ContentObserver;
import android.os.Handler;

import com.garnorio.locker.bean.ThemeBean;
import com.garnorio.locker.provider.Settings2;

class ThemeObserver extends ContentObserver {

    final LocalThemeFragment fragment;

    ThemeObserver(LocalThemeFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        String theme = Settings2.getCurrentTheme();
        for (ThemeBean bean : fragment.themes) {
            bean.setIsCurrentTheme(bean.getPackageName().equals(theme));
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
