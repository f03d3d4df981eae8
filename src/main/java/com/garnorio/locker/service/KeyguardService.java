/*
 * Runs as a started service that turns off the system keyguard through KeyguardHelper and shows
 * its own LockscreenDialog when the screen goes off. onCreate registers a KeyguardReceiver for
 * screen on and off, a recreate-dialog action and next-alarm changes. Its events come back through
 * ReceiverCallback, which reads and writes the dialog and dialogHidden fields directly.
 * onStartCommand acts on a "command_type" extra: 1 releases the dialog and may post a theme
 * notification, and 2 refreshes the foreground notification. onDestroy starts the service again
 * while the keyguard setting is on; otherwise it re-enables the system keyguard.
 */
package com.garnorio.locker.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.garnorio.library.util.Logger;
import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.TimeSpan;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.locker.R;
import com.garnorio.locker.activity.DismissActivity;
import com.garnorio.locker.activity.LockscreenDialog;
import com.garnorio.locker.activity.SettingActivity;
import com.garnorio.locker.activity.SplashActivity;
import com.garnorio.locker.base.OnlineConfig;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.receiver.KeyguardReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class KeyguardService extends Service {

    /**
     * Set by ReceiverCallback when a call hides a showing dialog, so that the dialog is shown
     * again once the call goes idle.
     */
    boolean dialogHidden;

    /**
     * The current lockscreen dialog. It stays null until the screen first goes off, and becomes
     * null again after releaseDialog.
     */
    LockscreenDialog dialog;

    private KeyguardReceiver receiver;
    private KeyguardReceiver.KeyguardListener receiverCallback;
    private KeyguardHelper keyguardHelper;
    /** The pre-Lollipop next-alarm observer; unregistered in onDestroy. */
    private SettingsObserver settingsObserver;

    public KeyguardService() {
        dialog = null;
        dialogHidden = false;

        // The callback keeps this service, and onCreate passes it to the receiver, so receiver
        // events call back into the fields and methods here.
        receiverCallback = new ReceiverCallback(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.error("onCreate");
        MobclickAgent.setCatchUncaughtExceptions(false);
        LogUtil.log("onCreate");

        receiver = new KeyguardReceiver(receiverCallback);
        keyguardHelper = new KeyguardHelper(this);
        // The system keyguard is turned off as soon as the service is created. It is turned back
        // on only in onDestroy, when the keyguard setting is off.
        keyguardHelper.disableLock();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.garnorio.locker.action.recreatedialog");
        // From Lollipop, a next-alarm change arrives as a broadcast. Older releases observe the
        // NEXT_ALARM_FORMATTED setting instead, and SettingsObserver hides the dialog when it
        // changes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        } else {
            Uri nextAlarmUri = Settings.System.getUriFor(Settings.System.NEXT_ALARM_FORMATTED);
            // The Handler binds to the thread running onCreate, so onChange is delivered on that
            // thread.
            Handler handler = new Handler();
            settingsObserver = new SettingsObserver(handler);
            getContentResolver().registerContentObserver(nextAlarmUri, true, settingsObserver);
        }
        registerReceiver(receiver, filter);
        updateForeground();

        // When LogUtil.isScreenOn reports false (the screen is off), the lockscreen is shown right
        // away at creation.
        if (!LogUtil.isScreenOn(this)) {
            LogUtil.log("doLockScreen");
            showDismissScreen();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // A missing extra gives 0, which matches no case and does nothing.
            int command = intent.getIntExtra("command_type", 0);
            switch(command) {
                case 1:
                    releaseDialog();
                    long lastNotifyTime = PrefsHelper.getInstance().getLong("last_time_three_day", 0L);
                    // With no stored time (0), the difference is far above three days, so the
                    // first command 1 passes. The time is saved before the theme list is checked,
                    // so even a pass that posts nothing blocks the next attempt for three days.
                    if(System.currentTimeMillis() - lastNotifyTime > 3L * TimeSpan.getDayMillis()) {
                        PrefsHelper.getInstance().putLong("last_time_three_day", System.currentTimeMillis());
                        // StringListToken supplies ArrayList<String> as the generic type for
                        // reading the "theme_list" config value.
                        List<String> themeList = OnlineConfig.getConfigObject("theme_list", new StringListToken(this).getType());
                        // Notifies only while the viewed-theme count is below the size of the
                        // list; a null list posts nothing.
                        if(themeList != null && PrefsHelper.getInstance().getInt("viewed_themes_count", 0) < themeList.size()) {
                            Notification notif = buildThemeNotification(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);

                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // The fixed id 1011 means that a later notification replaces an
                            // earlier one still shown.
                            manager.notify(1011, notif);
                        }
                    }
                    break;
                case 2:
                    updateForeground();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    private void updateForeground() {
        // Below Jelly Bean MR2, the service always goes foreground with an empty Notification,
        // whatever the foreground setting says.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(11145, new Notification());
            return;
        }

        if(Settings2.isForegroundOn()) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "action" extra of 1 is read by SettingActivity when the user taps the
            // notification.
            intent.putExtra("action", 1);
            Notification notif = new Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notify_foreground_content))
                    .setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setWhen(System.currentTimeMillis()).build();
            // Using the same id 11145 on both paths means each call replaces the notification it
            // posted before.
            startForeground(11145, notif);
        } else {
            // With the setting off, the service leaves the foreground, and passing true removes
            // its notification.
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        Logger.error("onDestroy");
        stopForeground(true);
        unregisterReceiver(receiver);
        if (settingsObserver != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }
        receiver.stopListening();
        LogUtil.log("onDestroy");
        // While the keyguard setting is on, the service starts itself again right after being
        // destroyed, and the system keyguard stays off. Only with the setting off is it re-enabled
        // and the helper dropped.
        if(Settings2.isKeyguardOn()) {
            super.onDestroy();
            Intent intent = new Intent(this, KeyguardService.class);
            startService(intent);
        } else {
            LogUtil.log("KeyguardService", "KeyguardService destroyed");
            keyguardHelper.reenableLock();
            keyguardHelper = null;
            super.onDestroy();
        }
    }

    final void showDismissScreen() {
        Intent intent = new Intent(this, DismissActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // A dialog that is still showing is only paused, and no new dialog is made. A hidden or
        // dismissed dialog is released and replaced by a new one, which is then shown.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.pauseLockscreen();
                return;
            }
            dialog.release();
        }
        dialog = new LockscreenDialog(this);
        showDialog();
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called every time, whether or not the dialog was actually shown.
        receiver.startListening();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Setting the field to null makes the next showDismissScreen build a fresh dialog.
     */
    final void releaseDialog() {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
        System.gc();
    }

    /**
     * Used only before Lollipop: any change to the next-alarm setting hides the dialog.
     */
    class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            hideDialog();
        }
    }

    @SuppressLint("NewApi")
    private Notification buildThemeNotification(Context context, boolean useBuilder) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notif;
        // If Notification.Builder throws, the method calls itself with useBuilder false to build
        // the RemoteViews form. The recursion is therefore at most one level deep.
        if(useBuilder) {
            try {
                notif = new Notification.Builder(this)
                        .setTicker(getString(R.string.notify_theme_update_tracker))
                        .setContentTitle(getString(R.string.notify_theme_update_title))
                        .setContentText(getString(R.string.notify_theme_update_content))
                        .setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .build();
            } catch(Throwable t) {
                notif = buildThemeNotification(context, false);
            }
        } else {
            // The fallback builds a notification with the legacy constructor and a custom
            // RemoteViews layout holding the same title and text.
            notif = new Notification(R.drawable.icon_default_recommen_app, context.getString(R.string.notify_theme_update_tracker), System.currentTimeMillis());
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
            view.setTextViewText(R.id.custom_notification_title, getString(R.string.notify_theme_update_title));
            view.setTextViewText(R.id.custom_notification_content, getString(R.string.notify_theme_update_content));
            notif.contentView = view;
            // Assigning the field sets FLAG_AUTO_CANCEL as the only flag, so tapping the
            // notification clears it.
            notif.flags = Notification.FLAG_AUTO_CANCEL;
            notif.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        return notif;
    }

}
