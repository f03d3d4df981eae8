/*
 * Checks that a theme installed with install(TEST_THEME, 0) and made current has its own view
 * placed in the lock dialog and driven there. After the service starts and the screen goes off and
 * on, the lockscreen container must hold a ThemeView that has a callback and has seen onResume and
 * onTimeChanged. A click on that view calls the callback's unlock, which must close the dialog and
 * leave the theme current. ThemeView records each call's name in a list the test reads.
 */
package com.garnorio.locker.service;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.locker.R;
import com.garnorio.locker.keyguard.KeyguardCallback;
import com.garnorio.locker.provider.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockThemePackageTest extends AppTest {

    @Test
    public void anInstalledThemesLockscreenIsShownAndDrivenAndUnlocks() {
        install(TEST_THEME, 0);
        Settings2.setCurrentTheme(TEST_THEME);

        Robolectric.buildService(KeyguardService.class).create().startCommand(0, 1);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).turnScreenOn(false);
        // One second of looper time lets the service react to the screen-off and create its
        // dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(power).turnScreenOn(true);
        idle();
        View view = ((ViewGroup) dialog.findViewById(R.id.lockscreen)).getChildAt(0);
        assertTrue(view instanceof ThemeView);
        ThemeView themeView = (ThemeView) view;
        // A non-null callback shows setKeyguardCallback was called; the click listener needs it.
        assertNotNull(themeView.callback);
        assertTrue(themeView.calls.contains("onResume"));
        assertTrue(themeView.calls.contains("onTimeChanged"));

        themeView.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Unlocking through the theme leaves it current, unlike a theme that fails to load, which
        // is reset to the default.
        assertEquals(TEST_THEME, Settings2.getCurrentTheme());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The theme's root view: answers to the Keyguard methods by name and unlocks on a click. */
    public static class ThemeView extends View {
        KeyguardCallback callback;
        /**
         * Keeps every call name in arrival order, duplicates included; the test only asks whether
         * a name is present.
         */
        final List<String> calls = new ArrayList<>();

        public ThemeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The lambda reads callback at click time, so setting it after construction is enough;
            // a click before then throws NullPointerException.
            setOnClickListener(v -> callback.unlock());
        }

        /**
         * No interface ties these methods to the service, so renaming one or changing its
         * parameters stops the expected call.
         */
        public void setKeyguardCallback(KeyguardCallback callback) {
            this.callback = callback;
        }

        public void onResume() {
            calls.add("onResume");
        }

        public void onTimeChanged() {
            calls.add("onTimeChanged");
        }
    }
}
