/*
 * Robolectric tests of the two theme grids on the main screen and of the detail screen that a grid
 * tap opens. Page 0 is built from a configured online list and page 1 from installed theme
 * packages. The helpers launch the main activity and drain the main looper, and they send package
 * broadcasts or write the provider the way other packages would. Every grid is rendered through
 * its adapter into one string, and tap returns the intent the tap started. All grid checks go
 * through shown, so the row layout ids it reads are shared by all three tests.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.bean.ThemeBean;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.theme.OnlineThemeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest extends AppTest {

    private static final String DEFAULT = "com.garnorio.locker.theme.default";
    private static final String X = "com.garnorio.locker.theme.x";
    private static final String Y = "com.garnorio.locker.theme.y";

    @Before
    public void setUp() {
        // the installed-theme load runs on a pool thread: run it in place, its result still posts
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The static flag is cleared so each test starts with it false; the detail test expects an
        // online theme's download to set it.
        OnlineThemeFragment.needsRefresh = false;
    }

    private void broadcast(String action, String pkg) {
        // Uses a package: uri as the platform's package broadcasts do. The idle afterwards runs
        // the receivers and anything they post before the caller asserts.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the current theme through the provider, as another package would. */
    private void writeCurrentTheme(String pkg) {
        ContentValues values = new ContentValues();
        values.put("name", Settings2.themeKey);
        values.put("value", pkg);
        // Updates the row whose name column equals Settings2.themeKey. After the idle below, the
        // open grid's in-use mark is expected to move without a relaunch.
        app.getContentResolver().update(Settings2.configUri, values, "name = ?", new String[] {Settings2.themeKey});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private GridView grid(MainActivity main, int page) {
        // Page 0 is the online grid and page 1 the installed grid. The fragment's view must
        // already exist, so this is only called after launchMain.
        return (GridView) main.pagerAdapter.getItem(page).getView().findViewById(R.id.gridview);
    }

    /** Names shown, with "*" for the in-use mark and "+" for the installed mark. */
    private String shown(GridView grid) {
        // Example: the default entry in use followed by the test theme and x gives "<default>*
        // test x". The '*' and '+' marks follow the name, entries are separated by one space and
        // the end is trimmed.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row per position, so the marks come
            // from the adapter's current data and not from recycled views.
            View v = grid.getAdapter().getView(i, null, grid);
            sb.append(((TextView) v.findViewById(R.id.textView_themeName)).getText());
            if (v.findViewById(R.id.imageView_using).getVisibility() == View.VISIBLE) sb.append('*');
            if (v.findViewById(R.id.adapter_theme_installed).getVisibility() == View.VISIBLE) sb.append('+');
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    private Intent tap(MainActivity main, int page, int position) {
        // A null view and id 0 are enough for the grid's item click listener. The popped intent is
        // null if the tap started nothing.
        grid(main, page).performItemClick(null, position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The installed entry's thumbnail uri, after opening it in the theme's own assets as the grid does. */
    private String thumbnail(MainActivity main, int position) throws Exception {
        String uri = ((ThemeBean) tap(main, 1, position).getSerializableExtra("theme")).getThumbnail();
        app.createPackageContext(TEST_THEME, 0).getAssets().open(uri.substring("assets://".length())).close();
        return uri;
    }

    /**
     * theme("x", "X", 100, true) gives
     * "x":{"packageName":"com.garnorio.locker.theme.x","themeName":"X","dateMillis":100,"supportGoogle":true,...}
     * with two preview urls. Callers join such members with commas inside the outer object.
     */
    private static String theme(String key, String name, long date, boolean google) {
        return "\"" + key + "\":{\"packageName\":\"com.garnorio.locker.theme." + key + "\",\"themeName\":\"" + name
                + "\",\"dateMillis\":" + date + ",\"supportGoogle\":" + google
                + ",\"previewList\":[\"http://p/1.png\",\"http://p/2.png\"]}";
    }

    /** The online list, newest first, Play-Store filtered, installed ones marked; a tap opens the detail. */
    @Test
    public void onlineThemesSortedFilteredMarkedAndOpened() throws Exception {
        install(Y, 1);
        // "gone" is listed in theme_list but has no entry of its own, and the grid below never
        // shows it.
        config("{\"theme_list\":[\"x\",\"y\",\"z\",\"gone\"]," + theme("x", "X", 100, true) + ","
                + theme("y", "Y", 300, true) + "," + theme("z", "Z", 500, false) + "}");
        MainActivity main = launchMain();
        // With an online list present, the pager opens on page 0; ThemeMainTest covers the
        // opposite case.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Without the Play Store, Z shows even though supportGoogle is false. Entries sort by
        // dateMillis, newest first: Z (500), Y (300), X (100). Y was installed, so it carries the
        // '+' mark.
        assertEquals("Z Y+ X", shown(grid(main, 0)));

        install("com.android.vending", 1);
        main = launchMain();
        // Once com.android.vending is installed, entries with supportGoogle false are hidden. Z
        // drops out and position 1 becomes X.
        assertEquals("Y+ X", shown(grid(main, 0)));
        Intent detail = tap(main, 0, 1);
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.garnorio.locker.theme.x", ((ThemeBean) detail.getSerializableExtra("theme")).getPackageName());
    }

    /** Default theme first, then packages newest first; add/remove broadcasts; thumbnails; the in-use mark. */
    @Test
    public void installedThemesFollowPackagesAndSetting() throws Exception {
        install(X, 1000);
        MainActivity main = launchMain();
        String def = main.getString(R.string.theme_default_name);
        GridView grid = grid(main, 1);
        // Nothing has set another theme, so the default entry comes first with the in-use mark and
        // x follows.
        assertEquals(def + "* x", shown(grid));

        install(TEST_THEME, 2000);
        broadcast(Intent.ACTION_PACKAGE_ADDED, TEST_THEME);
        // The test theme, installed with 2000 against x's 1000, sorts ahead of x. The same grid
        // object updates from the add broadcast without a relaunch.
        assertEquals(def + "* test x", shown(grid));
        String thumb = "assets://" + TEST_THEME + "/thumb/thumb.png";
        assertEquals(thumb, thumbnail(main, 1));
        // Checked again on a fresh launch, so the thumbnail is the same whether the entry came
        // from the broadcast or from the initial load.
        assertEquals(thumb, thumbnail(launchMain(), 1));

        writeCurrentTheme(TEST_THEME);
        // The provider write alone moves the '*' from the default entry to test.
        assertEquals(def + " test* x", shown(grid));

        shadowOf(app.getPackageManager()).deletePackage(TEST_THEME);
        broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, TEST_THEME);
        // Removing the theme in use drops its entry and sets the current theme back to DEFAULT, so
        // the mark returns to the default entry.
        assertEquals(def + "* x", shown(grid));
        assertEquals(DEFAULT, Settings2.getCurrentTheme());

        // With test removed, position 1 on the installed page is x again.
        Intent detail = tap(main, 1, 1);
        assertEquals(X, ((ThemeBean) detail.getSerializableExtra("theme")).getPackageName());
    }

    /** Apply and uninstall an installed theme; previews and download of an online one. */
    @Test
    public void themeDetailAppliesUninstallsAndDownloads() throws Exception {
        install(X, 1000);
        config("{\"theme_list\":[\"z\"]," + theme("z", "Z", 500, false) + "}");
        MainActivity main = launchMain();

        // Position 1 on the installed page is x; the detail activity is built from the intent that
        // tap started.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, tap(main, 1, 1)).setup().get();
        assertEquals("x", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
        Button action = (Button) detail.findViewById(R.id.theme_detail_action);
        assertEquals(detail.getString(R.string.theme_detail_apply), action.getText().toString());
        action.performClick();
        // Apply writes the setting at once. The grid's mark only moves after the looper is idled,
        // and then the button reads in use and is disabled.
        assertEquals(X, Settings2.getCurrentTheme());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.theme_default_name) + " x*", shown(grid(main, 1)));
        assertEquals(detail.getString(R.string.theme_detail_in_use), action.getText().toString());
        assertFalse(action.isEnabled());
        assertEquals(detail.getString(R.string.settings_theme_or_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // On an installed theme, header_right starts an ACTION_DELETE intent with a package: uri
        // for that theme.
        detail.findViewById(R.id.header_right).performClick();
        Intent delete = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + X, delete.getDataString());

        detail = Robolectric.buildActivity(ThemeDetailActivity.class, tap(main, 0, 0)).setup().get();
        // The online entry z has two preview urls, yet its detail pager holds 3 pages. It shows no
        // uninstall button.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.theme_detail_pager)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.header_right).getVisibility());
        // For an online theme, the action opens the Play Store page for its package and sets
        // OnlineThemeFragment.needsRefresh.
        detail.findViewById(R.id.theme_detail_action).performClick();
        Intent market = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertTrue(market.getDataString().endsWith("id=com.garnorio.locker.theme.z"));
        assertTrue(OnlineThemeFragment.needsRefresh);
    }
}
