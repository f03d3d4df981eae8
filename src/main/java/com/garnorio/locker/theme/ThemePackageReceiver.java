/*
 * Keeps the local theme list in step with package broadcasts: a removal drops a theme, and an
 * install adds one unless it is already listed. Any other action, PACKAGE_REPLACED included,
 * changes nothing.
 */
package com.garnorio.locker.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.locker.util.ThemeUtils;

class ThemePackageReceiver extends BroadcastReceiver {

    final LocalThemeFragment fragment;

    ThemePackageReceiver(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.UNINSTALL_PACKAGE".equals(action) ||
                "android.intent.action.PACKAGE_FULLY_REMOVED".equals(action)) {
            // Strips the 8-character "package:" prefix from the data URI, leaving the bare package
            // name.
            String packageName = intent.getDataString().substring(8);
            // Removals are checked by name alone, whereas installs are checked through the
            // PackageManager.
            if (ThemeUtils.isThemePackageName(packageName)) {
                fragment.removeTheme(packageName);
            }
        } else if ("android.intent.action.INSTALL_PACKAGE".equals(action) ||
                "android.intent.action.PACKAGE_ADDED".equals(action)) {
            String packageName = intent.getDataString().substring(8);
            if (ThemeUtils.isTheme(context.getPackageManager(),
                    packageName)) {
                if (!fragment.hasTheme(packageName)) {
                    fragment.addTheme(packageName);
                }
            }
        }
    }
}
