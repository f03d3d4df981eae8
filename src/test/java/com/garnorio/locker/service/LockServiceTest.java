/*
 * Drives KeyguardService end to end under Robolectric. Each test starts the service and toggles
 * screen power through the PowerManager shadow so the service shows its lock dialog. The test then
 * feeds that dialog touches, clicks, key presses, broadcasts and call states, and checks its
 * views, the settings, notifications, toasts and log lines. The helpers after the tests play the
 * system's part: start keeps the ServiceController in a field so later commands and destroy reach
 * the same service, screenOff returns the newest dialog, and touch turns a list of points into one
 * down-move-up gesture. FakeTelephony serves missed calls and unread SMS from in-memory SQLite.
 * setUp writes a wallpaper file first, so every test has a custom wallpaper to show.
 */
package com.garnorio.locker.service;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.locker.R;
import com.garnorio.locker.activity.DismissActivity;
import com.garnorio.locker.defaulttheme.DefaultThemeView;
import com.garnorio.locker.password.widget.LockerPatternLayout;
import com.garnorio.locker.provider.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest extends AppTest {

    /**
     * Set by start(); deliverUnlockCommand and the tests that send commands or destroy use it, so
     * start must run first, and each later start replaces it.
     */
    private ServiceController<KeyguardService> controller;

    @Before
    public void setUp() throws Exception {
        // the host has no system wallpaper: the lock screen shows a custom one (type 1)
        String path = app.getFilesDir() + "/wallpaper.png";
        FileOutputStream out = new FileOutputStream(path);
        // An 8x8 PNG is enough, since the tests only check that the wallpaper view gets some
        // drawable; the stream is closed before the path is stored, so the file is complete.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Settings2.setWallpaperType(1);
        Settings2.setWallpaperPath(path);
    }

    @Test
    public void screenOffShowsDefaultThemeAndSwipeUpUnlocks() {
        // Password-only without a password type still shows the theme.
        Settings2.setPasswordOnly(1);
        config("{\"theme_list\":[\"a\",\"b\"]}");
        KeyguardService service = start();
        // One screen-off both starts DismissActivity and shows the lock dialog, as the next
        // assertions check.
        Dialog dialog = screenOff();
        assertEquals(DismissActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.lockscreen)).getChildAt(0) instanceof DefaultThemeView);
        assertNotNull(((ImageView) dialog.findViewById(R.id.defaulttheme_wallpaper)).getDrawable());
        assertTrue(text(dialog, R.id.defaulttheme_week_date).length() > 0);

        screenOn();
        // Level 40 of scale 50 is 80 percent, the number the expected charging string is formatted
        // with below.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(battery);
        // idle(0) runs what is already queued, here the battery receiver, without moving the
        // clock.
        idle(0);
        assertEquals(app.getString(R.string.defaulttheme_charging, 80), text(dialog, R.id.defaulttheme_charging));

        swipeUp(dialog);
        assertFalse(dialog.isShowing());
        // The dialog's command reaches the service: the window is released and the theme
        // notification is posted, at most once every three days.
        deliverUnlockCommand();
        assertNull(service.dialog);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notify_theme_update_title),
                shadowOf(nm).getNotification(1011).extras.getString(Notification.EXTRA_TITLE));
        // Empties the shadow's list, so the size check after the second unlock counts only new
        // posts.
        nm.cancelAll();
        screenOff();
        screenOn();
        // Only a few seconds of looper time pass before this second unlock, far less than three
        // days, so the notification must not be posted again.
        swipeUp(ShadowDialog.getLatestDialog());
        deliverUnlockCommand();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aTapShowsTheHintAndAShortSwipeSpringsBack() {
        start();
        Dialog dialog = screenOff();
        screenOn();
        // A single-point touch is a 20 ms tap; the hint must then disappear within 3000 ms of
        // looper time.
        touch(dialog, center(dialog, R.id.defaulttheme_unlock));
        assertEquals(app.getString(R.string.hint_defaulttheme_unlock), text(dialog, R.id.defaulttheme_hint));
        idle(3000);
        assertEquals(View.GONE, dialog.findViewById(R.id.defaulttheme_hint).getVisibility());

        // Sideways: short of a quarter of the width the panel springs back; further unlocks.
        float[] p = center(dialog, R.id.defaulttheme_call);
        // The first gesture ends 50 px right and the second 200 px right, so the quarter-width
        // threshold must fall between those offsets for the display size the test runs with.
        touch(dialog, p, new float[]{p[0] + 30, p[1]}, new float[]{p[0] + 50, p[1]});
        assertTrue(dialog.isShowing());
        assertEquals(0f, dialog.findViewById(R.id.defaulttheme_panel).getTranslationX(), 0f);
        touch(dialog, p, new float[]{p[0] + 30, p[1]}, new float[]{p[0] + 200, p[1]});
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missedCallsAndUnreadSmsAppearAndSwipeAway() {
        Robolectric.setupContentProvider(FakeTelephony.class, "call_log");
        Robolectric.setupContentProvider(FakeTelephony.class, "sms");
        long now = System.currentTimeMillis();
        // Only the two missed calls count; the incoming call must not raise the missed-call number
        // of 2 in the first row.
        call(CallLog.Calls.MISSED_TYPE, now - 9000);
        call(CallLog.Calls.MISSED_TYPE, now - 8000);
        call(CallLog.Calls.INCOMING_TYPE, now - 7000);
        sms(now - 6000);
        start();
        Dialog dialog = screenOff();
        screenOn();
        ListView list = (ListView) dialog.findViewById(R.id.defaulttheme_notification_list);
        assertEquals(2, list.getCount());
        assertEquals(app.getString(R.string.defaulttheme_missed_call_content, 2), rowText(list, 0));
        assertEquals(app.getString(R.string.defaulttheme_unread_sms_content, 1), rowText(list, 1));

        // Swipe left ignores the SMS until a newer one comes.
        swipeRow(dialog, list, 1, -150);
        assertEquals(1, list.getCount());
        // The stored value is the date of the newest SMS swiped away, now - 6000.
        assertEquals(now - 6000, PrefsHelper.getInstance().getLong("ignore_msg_time", 0L));
        // This SMS is newer than the stored ignore time, so its row comes back; FakeTelephony
        // notifies observers, and idle(1000) lets the service react.
        sms(now - 1000);
        idle(1000);
        assertEquals(2, list.getCount());
        assertEquals(app.getString(R.string.defaulttheme_unread_sms_content, 1), rowText(list, 1));
        // A short fast fling left ignores it too.
        swipeRow(dialog, list, 1, -40);
        assertEquals(1, list.getCount());
        assertEquals(now - 1000, PrefsHelper.getInstance().getLong("ignore_msg_time", 0L));

        // A tap on the row, then a drag below it, moves no row.
        View row = list.getChildAt(0);
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        // below lies between the row's bottom and the list's bottom; for example, a 100 px row in
        // a 400 px list starting at the same top gives 250 px below the row's top.
        float x = xy[0] + row.getWidth() / 2f, below = xy[1] + (row.getHeight() + list.getHeight()) / 2f;
        touch(dialog, new float[]{x, xy[1] + row.getHeight() / 2f});
        touch(dialog, new float[]{x, below}, new float[]{x + 50, below}, new float[]{x + 150, below});
        assertEquals(0f, row.getTranslationX(), 0f);
        assertTrue(dialog.isShowing());

        // Swipe right unlocks into the call log.
        swipeRow(dialog, list, 0, 150);
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(CallLog.Calls.CONTENT_URI, open.getData());
    }

    @Test
    public void aThemeThatFailsToLoadFallsBackToTheDefault() {
        install("com.garnorio.locker.theme.blue", 0);
        Settings2.setCurrentTheme("com.garnorio.locker.theme.blue");
        // advert_10 is on, so the hidden advert_layout below shows that the fallback does not
        // raise the window's ad area.
        config("{\"advert_10\":\"1\"}");
        start();
        Dialog dialog = screenOff();
        assertEquals(app.getString(R.string.toast_loadtheme_exception), ShadowToast.getTextOfLatestToast());
        assertEquals("com.garnorio.locker.theme.default", Settings2.getCurrentTheme());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.lockscreen)).getChildAt(0) instanceof DefaultThemeView);
        // Only the default theme's own ad area.
        assertEquals(View.GONE, dialog.findViewById(R.id.advert_layout).getVisibility());
    }

    @Test
    public void adAreaShowsAndClosesAndUnlockShowsAnInterstitial() {
        // Both keys are on: advert_10 for the ad areas and advert_0 for the interstitial that the
        // unlock logs.
        config("{\"advert_10\":\"1\",\"advert_0\":\"1\"}");
        start();
        Dialog dialog = screenOff();
        screenOn();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.defaulttheme_advert_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.defaulttheme_adView).getVisibility());
        // The default theme shows its own ad, so the window's ad area stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.advert_layout).getVisibility());
        touch(dialog, center(dialog, R.id.defaulttheme_advert_close));
        assertEquals(View.GONE, dialog.findViewById(R.id.defaulttheme_advert_layout).getVisibility());

        // Clearing the log first makes the match below come from this unlock alone.
        ShadowLog.clear();
        swipeUp(dialog);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.equals("show advert_0")));
    }

    @Test
    public void withPinOnlyTheRightPinUnlocks() {
        // Type 1 with a four-digit value is the PIN case; enterPin can only press digits 0 to 4.
        Settings2.setPasswordType(1);
        Settings2.setPasswordValue("1234");
        start();
        Dialog dialog = screenOff();
        screenOn();
        swipeUp(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.password_screen).getVisibility());

        // The right digits in the wrong order must show the incorrect hint and keep the dialog.
        enterPin(dialog, 1, 2, 4, 3);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.password_pin_hint_incorrect), text(dialog, R.id.pin_hint));
        // Screen-off keeps the window but puts the password view away until the next unlock.
        screenOff();
        // With the dialog already up, screen-off reuses it rather than building a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, dialog.findViewById(R.id.password_screen).getVisibility());
        screenOn();
        swipeUp(dialog);
        // The fourth correct digit unlocks without any confirm press.
        enterPin(dialog, 1, 2, 3, 4);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordOnlyShowsJustThePatternView() {
        // Three dots give the incorrect hint below; the dots 1, 2, 3 and 5 unlock.
        Settings2.setPasswordType(2);
        Settings2.setPasswordValue("0124");
        Settings2.setPasswordOnly(1);
        config("{\"advert_0\":\"1\"}");
        // a newer config leaves advert_0 out, which switches the interstitial off
        config("{\"advert_10\":\"1\"}");
        start();
        Dialog dialog = screenOff();
        screenOn();
        // Password-only with a password type leaves the lockscreen container empty, unlike the
        // first test, where no password type still shows the theme.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.lockscreen)).getChildCount());
        // Without a theme the window's own ad area shows, and closes.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.advert_close).getVisibility());
        touch(dialog, center(dialog, R.id.advert_close));
        assertEquals(View.GONE, dialog.findViewById(R.id.advert_layout).getVisibility());
        ViewGroup passwords = (ViewGroup) dialog.findViewById(R.id.password_screen);
        assertTrue(passwords.getChildAt(0) instanceof LockerPatternLayout);
        // Back does not leave the password view.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, passwords.getVisibility());

        drawPattern(dialog, R.id.pattern_1, R.id.pattern_2, R.id.pattern_3);
        assertEquals(app.getString(R.string.password_pattern_hint_incorrect), text(dialog, R.id.pattern_hint));
        assertTrue(dialog.isShowing());
        drawPattern(dialog, R.id.pattern_1, R.id.pattern_2, R.id.pattern_3, R.id.pattern_5);
        assertFalse(dialog.isShowing());
        // The later config left advert_0 out, so the unlock logs no interstitial.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void callHidesTheWindowUntilItEndsAndAlarmChangeHidesIt() {
        start();
        Dialog dialog = screenOff();
        screenOn();
        View decor = dialog.getWindow().getDecorView();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // idle(0) runs whatever the call-state change queued on the main looper.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        idle(0);
        assertEquals(View.GONE, decor.getVisibility());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "123");
        // Screen-off during a call is not passed on.
        shadowOf(app).clearNextStartedActivities();
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, decor.getVisibility());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle(0);
        assertEquals(View.VISIBLE, decor.getVisibility());
        assertTrue(dialog.isShowing());

        // The next-alarm change closes the dialog outright, whereas the call only hid its decor
        // view.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void foregroundNotificationFollowsItsSetting() {
        KeyguardService service = start();
        assertEquals(app.getString(R.string.notify_foreground_content),
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(service).isForegroundStopped());

        Settings2.setForeground(0);
        // command_type 2 with startId 2 makes the service read the foreground setting again, now
        // 0.
        controller.withIntent(new Intent(app, KeyguardService.class).putExtra("command_type", 2)).startCommand(0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void serviceStartsAgainWhenDestroyedWhileTheLockIsOn() {
        start();
        // Clears any starts recorded earlier, so the one read after destroy is the restart.
        shadowOf(app).clearStartedServices();
        controller.destroy();
        assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Settings2.setKeyguard(0);
        // Builds a fresh service and controller; the first one is already destroyed.
        start();
        controller.destroy();
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ---- the system's side ----

    private KeyguardService start() {
        // Flags 0 and startId 1; the commands delivered later use startIds 2 and 3.
        controller = Robolectric.buildService(KeyguardService.class).create().startCommand(0, 1);
        return controller.get();
    }

    private Dialog screenOff() {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        idle(0);
        // Returns the dialog created last, so a screen-off that reuses a shown dialog returns the
        // same object.
        return ShadowDialog.getLatestDialog();
    }

    private void screenOn() {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(true);
        idle(0);
    }

    private void deliverUnlockCommand() {
        // The dialog's unlock calls startService with command_type 1; the shadow only records that
        // call, so it is handed to the same controller here with startId 3.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(1, command.getIntExtra("command_type", 0));
        controller.withIntent(command).startCommand(0, 3);
    }

    private static void idle(long millis) {
        // Moves the looper clock forward by millis and runs everything due; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static float[] center(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Centre in window coordinates: a view at (10, 40) sized 100x20 gives (60, 50).
        return new float[]{xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f};
    }

    /** A finger down at each point in turn, then up at the last. */
    static void touch(Dialog dialog, float[]... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] p = points[Math.min(i, points.length - 1)];
            // Each event is recycled right after dispatch, so nothing the dialog does may keep it.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, p[0], p[1], 0);
            dialog.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(1000);
    }

    private static void swipeUp(Dialog dialog) {
        float[] p = center(dialog, R.id.defaulttheme_unlock);
        // Drags 60 px and then 150 px upward from the unlock view's centre.
        touch(dialog, p, new float[]{p[0], p[1] - 60}, new float[]{p[0], p[1] - 150});
    }

    private static void enterPin(Dialog dialog, int... digits) {
        // Only digits 0 to 4 have ids here; a higher digit throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2, R.id.pin_button_3, R.id.pin_button_4};
        for (int d : digits) {
            dialog.findViewById(ids[d]).performClick();
        }
        idle(1000);
    }

    private static void drawPattern(Dialog dialog, int... dotIds) {
        // The pattern is one gesture through the dot centres, in the order given.
        float[][] points = new float[dotIds.length][];
        for (int i = 0; i < dotIds.length; i++) {
            points[i] = center(dialog, dotIds[i]);
        }
        touch(dialog, points);
    }

    private void call(int type, long date) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.TYPE, type);
        // These three columns are all that FakeTelephony's calls table has.
        row.put(CallLog.Calls.NEW, 1);
        row.put(CallLog.Calls.DATE, date);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    private void sms(long date) {
        ContentValues row = new ContentValues();
        // read 0 marks the message unread; the inbox table has only these two columns.
        row.put("read", 0);
        row.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
    }

    private static String rowText(ListView list, int position) {
        // getChildAt indexes visible children, so position matches the adapter position only while
        // the list shows its first item at the top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.notification_content)).getText().toString();
    }

    private static void swipeRow(Dialog dialog, ListView list, int position, float dx) {
        View row = list.getChildAt(position);
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        // Starts dx/2 before the centre, so the stroke straddles it: with dx = -150 and the centre
        // at 200, the points are 275, 225 and 125.
        float x = xy[0] + row.getWidth() / 2f - dx / 2, y = xy[1] + row.getHeight() / 2f;
        touch(dialog, new float[]{x, y}, new float[]{x + dx / 3, y}, new float[]{x + dx, y});
    }

    /** The phone's call log and SMS store: one table per path ("calls", "inbox"). */
    public static class FakeTelephony extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each of the two registered instances
            // starts empty and holds its own tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (type INTEGER, new INTEGER, date INTEGER)");
            db.execSQL("CREATE TABLE inbox (read INTEGER, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The last path segment is the table name, "calls" or "inbox"; any other segment makes
            // SQLite fail on the unknown table.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getLastPathSegment(), null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            // The SMS store also reports changes under content://mms-sms/.
            getContext().getContentResolver().notifyChange(Uri.parse("content://mms-sms/"), null);
            // Returns the request URI itself, not the URI of the new row.
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
