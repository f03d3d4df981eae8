/*
 * Checks what a start from the launcher does and when the lock is switched on during the first
 * run. Each test runs in a fresh Robolectric application, with the PrefsHelper singleton cleared
 * by AppTest.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    public void launcherRecordsFirstStartStartsServiceAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertTrue(PrefsHelper.getInstance().getLong("first_start_time", 0L) > 0);
        ShadowApplication app = shadowOf(splash.getApplication());
        assertEquals(KeyguardService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // One simulated second lets the splash's delayed start of the main screen run, so its
        // intent is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchSwitchesTheLockOnButNotAfterAnUpdate() {
        // With the lock stored as off, the splash starts no service; the first MainActivity then
        // switches the lock on.
        Settings2.setKeyguard(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash.getApplication()).getNextStartedService());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Settings2.isKeyguardOn());

        // A second start in the same install leaves the lock off, so the switch-on happens only
        // once.
        Settings2.setKeyguard(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(Settings2.isKeyguardOn());

        // A raised versionCode makes this start look like an update; the lock must still stay off.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(Settings2.isKeyguardOn());
    }
}
