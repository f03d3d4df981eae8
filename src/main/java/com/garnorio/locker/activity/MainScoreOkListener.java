package com.garnorio.locker.activity;

import android.content.DialogInterface;

import com.garnorio.library.util.AppUtils;

/**
 * 评分对话框“确定”：在市场中打开本应用。
 */
class MainScoreOkListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainScoreOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.gotoMarket(activity.context, activity.getPackageName());
    }
}
