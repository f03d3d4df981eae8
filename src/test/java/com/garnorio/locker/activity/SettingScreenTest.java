/*
 * Tests the settings screen as it is reached from the main screen. Each switch writes its
 * Settings2 value, and each row starts its screen or intent. The lock switch stops and starts
 * KeyguardService, and the foreground switch sends the service a command. openSettings follows the
 * real path, waits out the reveal, and clears the services recorded so far. Each test then sees
 * only the services its own clicks start.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garnorio.locker.R;
import com.garnorio.locker.password.activity.PwdSettingActivity;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest extends AppTest {

    /** Settings as the main screen's settings button opens it, after the circle reveal. */
    private ActivityController<SettingActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.header_right).performClick();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Six hundred ms of looper time lets the reveal finish, after which contentLayout must be
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Services started during start-up would otherwise be returned first by
        // getNextStartedService in the tests.
        shadowOf(controller.get().getApplication()).clearStartedServices();
        return controller;
    }

    @Test
    public void switchesStoreTheirSettingsAndRowsOpenTheirScreens() {
        SettingActivity settings = openSettings().get();
        assertEquals(View.VISIBLE, settings.contentLayout.getVisibility());

        settings.vibrateSwitch.performClick();
        assertFalse(Settings2.isVibrateOn());
        settings.vibrateSwitch.performClick();
        assertTrue(Settings2.isVibrateOn());

        int[] rows = {R.id.settings_wallpaper, R.id.settings_pwd_lock, R.id.settings_about, R.id.settings_feedback,
                R.id.settings_grade, R.id.settings_autolock, R.id.settings_system_lockscreen};
        String[] opened = {WallpaperActivity.class.getName(), PwdSettingActivity.class.getName(),
                AboutActivity.class.getName(), Intent.ACTION_SENDTO, "com.android.vending.AssetBrowserActivity",
                "com.android.settings.Settings$DisplaySettingsActivity", DevicePolicyManager.ACTION_SET_NEW_PASSWORD};
        // When an intent has no component, it is compared by its action: the feedback row gives
        // ACTION_SENDTO and the system lock row gives ACTION_SET_NEW_PASSWORD.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(opened[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
    }

    @Test
    public void lockSwitchStartsAndStopsTheServiceAndForegroundSwitchTellsIt() {
        // The service is built first so its foreground notification id can be checked, and it is
        // kept to receive the command later.
        Service service = Robolectric.buildService(KeyguardService.class).create().get();
        assertEquals(11145, shadowOf(service).getLastForegroundNotificationId());
        SettingActivity settings = openSettings().get();
        ShadowApplication app = shadowOf(settings.getApplication());

        // Switching the lock off stores it and stops the service; switching it on again stores it
        // and restarts the service.
        settings.serviceSwitch.performClick();
        assertFalse(Settings2.isKeyguardOn());
        assertEquals(KeyguardService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        settings.serviceSwitch.performClick();
        assertTrue(Settings2.isKeyguardOn());
        assertEquals(KeyguardService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        settings.foregroundServiceSwitch.performClick();
        assertFalse(Settings2.isForegroundOn());
        // The foreground switch sends a start intent carrying command_type 2; handing that intent
        // to onStartCommand must take the service out of the foreground.
        Intent command = app.getNextStartedService();
        assertEquals(2, command.getIntExtra("command_type", 0));
        service.onStartCommand(command, 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());

        // With the lock off the setting is only stored: no service comes back to lock the screen.
        settings.serviceSwitch.performClick();
        // Drains the stop recorded by switching the lock off, so the next check only sees what the
        // foreground switch starts.
        app.getNextStoppedService();
        settings.foregroundServiceSwitch.performClick();
        assertTrue(Settings2.isForegroundOn());
        assertNull(app.getNextStartedService());
    }

    @Test
    public void soundIsUnsupportedAndPasswordOnlyNeedsAPassword() {
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity settings = controller.get();
        // The sound switch is disabled, yet performClick still reaches it; the stored value must
        // stay on.
        assertFalse(settings.soundSwitch.isEnabled());
        settings.soundSwitch.performClick();
        assertTrue(Settings2.isSoundOn());

        assertFalse(settings.pwdOnlySwitch.isEnabled());
        settings.pwdOnlySwitch.performClick();
        assertFalse(Settings2.isPasswordOnly());

        // With password type 1 stored, a pause and resume reads it again and enables the
        // password-only switch.
        Settings2.setPasswordType(1);
        controller.pause().resume();
        assertTrue(settings.pwdOnlySwitch.isEnabled());
        settings.pwdOnlySwitch.performClick();
        assertTrue(Settings2.isPasswordOnly());
    }
}
