package com.garnorio.locker.activity;

import android.content.DialogInterface;

/**
 * 三星开机启动对话框“知道了”：只关闭对话框。
 */
class MainBootCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainBootCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
