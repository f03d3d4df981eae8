package com.garnorio.locker.activity;

import android.content.DialogInterface;

/**
 * 评分对话框“取消”：只关闭对话框。
 */
class MainScoreCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainScoreCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
