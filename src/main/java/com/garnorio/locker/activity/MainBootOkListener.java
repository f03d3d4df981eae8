package com.garnorio.locker.activity;

import android.content.DialogInterface;

import com.garnorio.library.util.AppUtils;

/**
 * 三星开机启动对话框“确定”：打开已安装的电池管理 app。
 */
class MainBootOkListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final boolean powerManagerInstalled;
    final boolean deviceCareInstalled;

    MainBootOkListener(MainActivity activity, boolean powerManagerInstalled, boolean deviceCareInstalled) {
        this.activity = activity;
        this.powerManagerInstalled = powerManagerInstalled;
        this.deviceCareInstalled = deviceCareInstalled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The older power manager is preferred when both are installed.
        if (powerManagerInstalled) {
            AppUtils.launchApp(activity.context, "com.samsung.memorymanager");
        } else if (deviceCareInstalled) {
            AppUtils.launchApp(activity.context, "com.samsung.android.sm");
        }
    }
}
