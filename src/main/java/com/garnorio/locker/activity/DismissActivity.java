package com.garnorio.locker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Started at screen-off: shows over the system keyguard, dismisses it and finishes at once, so
 * only the app's own lock screen stays.
 */
public class DismissActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        finish();
    }
}
