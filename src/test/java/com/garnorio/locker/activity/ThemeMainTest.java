/*
 * Robolectric tests of what happens when the main screen opens: the splash-to-main path, the tab
 * row over the online and installed pages, and two dialogs that are asked at most once. launchMain
 * builds MainActivity and idles the main looper, so dialogs and page loads posted during setup
 * have happened before any assert. The dialog tests depend on the stored preferences
 * first_start_time and first_launch1 and on which packages are installed. assertSame on
 * getLatestAlertDialog shows that a later launch showed no new dialog.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.TimeSpan;
import com.garnorio.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeMainTest extends AppTest {

    private MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Tab row over two pages; selecting a page refreshes it; the settings button. */
    @Test
    public void mainScreenTabsRefreshPagesAndOpenSettings() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the main looper clock by 1000 ms, so a start the splash posts with a delay of
        // up to that long has run before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_indicator);
        String[] titles = main.getResources().getStringArray(R.array.main_table_title);
        assertEquals(2, tabs.getChildCount());
        assertEquals(titles[0], ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(titles[1], ((TextView) tabs.getChildAt(1)).getText().toString());
        // no online list: the installed page is shown
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Index 1 is the installed page.
        assertEquals(1, pager.getCurrentItem());

        // the list arrives later; tapping the online tab reloads that page
        config("{\"theme_list\":[\"t1\"],\"t1\":{\"packageName\":\"com.garnorio.locker.theme.t1\",\"themeName\":\"One\"}}");
        // Clicking tab 0 both moves the pager and reloads that page, so the config set after
        // launch shows up as the single entry t1.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        GridView grid = (GridView) main.pagerAdapter.getItem(0).getView().findViewById(R.id.gridview);
        // t1 has no dateMillis or supportGoogle fields and still appears.
        assertEquals(1, grid.getAdapter().getCount());

        main.findViewById(R.id.header_right).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreDialogNeedsPlayStoreAndAWeekAndShowsOnce() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // TimeSpan.getDayMillis scales the day count to milliseconds. With no Play Store
        // installed, a first start eight days back still shows no dialog.
        prefs.putLong("first_start_time", System.currentTimeMillis() - 8 * TimeSpan.getDayMillis());
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        install("com.android.vending", 0);
        // With the Play Store but only six days, there is still no dialog, so both conditions are
        // required.
        prefs.putLong("first_start_time", System.currentTimeMillis() - 6 * TimeSpan.getDayMillis());
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.putLong("first_start_time", System.currentTimeMillis() - 8 * TimeSpan.getDayMillis());
        // Play Store present and eight days back: the score dialog appears with its message.
        MainActivity main = launchMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_msg_score), shadowOf(dialog).getMessage().toString());
        // Positive dismisses the dialog and opens the Play Store page for this app's own package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertTrue(market.getDataString().endsWith("id=" + main.getPackageName()));

        launchMain();
        // assertSame compares identity, so an equal but newer dialog would fail. The same dialog
        // as before means this launch showed none.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void samsungFirstLaunchAsksForBootStartWhenPowerAppInstalled() {
        ShadowBuild.setBrand("samsung");
        // The samsung brand alone is not enough: before first_launch1 is set and the package is
        // installed, nothing is asked.
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PrefsHelper.getInstance().putBoolean("first_launch1", true);
        install("com.samsung.android.sm", 0);
        ComponentName care = new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package gets an activity with a MAIN/LAUNCHER filter so the package manager can
        // resolve it; the positive button is expected to start exactly this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(care);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(care, filter);
        MainActivity main = launchMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_bootlaunch_msg_samsung), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent's component must equal care, the activity registered above.
        assertEquals(care, shadowOf(main).getNextStartedActivity().getComponent());

        // a later launch asks nothing
        launchMain();
        // assertSame shows this launch showed no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
