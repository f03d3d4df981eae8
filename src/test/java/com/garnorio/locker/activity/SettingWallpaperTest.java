/*
 * Tests the wallpaper screens. It covers the choice between the system wallpaper and user photos,
 * picking and cropping a photo, and marking a wallpaper current. It also covers deleting in edit
 * mode, the periodic clean-up of files and rows, and closing when external storage is missing.
 * Before each test, storage is mounted and the wallpaper folder is emptied. Helpers open screens
 * through the intents the app records and add wallpaper rows with distinct save times. In the
 * grid, position 0 is the bundled default and user wallpapers follow in save order; with only the
 * default present, position 1 starts the photo picker.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.WallpaperBean;
import com.garnorio.locker.imagecrop.CropImageActivity;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.provider.WallpaperDb;
import com.garnorio.locker.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingWallpaperTest extends AppTest {

    @Before
    public void mountStorage() {
        // Every test begins with storage mounted; the last test switches it to removed by itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // StoragePaths keeps the first test's folder for the whole run: each test starts it empty
        empty(new File(StoragePaths.WALLPAPER_DIR));
    }

    /**
     * Deletes everything inside dir depth first but keeps dir itself. listFiles gives null for a
     * missing path or a plain file, which is skipped and also ends the recursion at files.
     */
    private static void empty(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                empty(file);
                file.delete();
            }
        }
    }

    /** Clicks the view and builds the activity started by that click, then lets it settle. */
    private <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // Robolectric only records the started intent; building the activity from it passes on the
        // same extras.
        T next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        // One simulated second lets reveals and posted work run before the caller looks at the new
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return next;
    }

    private WallpaperActivity openWallpaperScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = open(main, R.id.header_right, SettingActivity.class);
        return open(settings, R.id.settings_wallpaper, WallpaperActivity.class);
    }

    private void tapItem(CustomWallpaperActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.wallpaper_gridview);
        // Clicks through the grid's item listener with id 0; the child at that position must
        // already be laid out, or null is passed as the view.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // Lets anything the click posted run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static int indicator(CustomWallpaperActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.wallpaper_gridview);
        // Builds a fresh item view from the adapter instead of reading the grid's child, so the
        // indicator follows the adapter's current data.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.adapter_wallpaper_indicate).getVisibility();
    }

    /** A user wallpaper's row, saved a moment later than the last one, with or without its files. */
    private String userWallpaper(String name, boolean withFiles) throws Exception {
        // Empty files are enough here, since these tests only check whether the files exist or
        // were deleted.
        if (withFiles) {
            new FileOutputStream(StoragePaths.WALLPAPER_DIR + name).close();
            new FileOutputStream(StoragePaths.THUMB_DIR + name).close();
        }
        // rows are told apart by their save time: let the clock move on, on either clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(5);
        WallpaperBean bean = new WallpaperBean();
        bean.setWallpaperPath(StoragePaths.WALLPAPER_DIR + name);
        bean.setThumbPath(StoragePaths.THUMB_DIR + name);
        WallpaperDb.saveWallpaper(bean);
        // Returns the full wallpaper path, the form Settings2.getWallpaperPath is compared
        // against.
        return bean.getWallpaperPath();
    }

    @Test
    public void wallpaperScreenShowsTheTypeRestoresTheSystemWallpaperAndOpensPhotos() {
        // Type 1 means a user photo is the wallpaper, so the photo button starts selected.
        Settings2.setWallpaperType(1);
        WallpaperActivity wallpaper = openWallpaperScreen();
        View photo = wallpaper.findViewById(R.id.wallpaper_choose_photo);
        View restore = wallpaper.findViewById(R.id.wallpaper_restore);
        assertTrue(photo.isSelected());
        assertFalse(restore.isSelected());

        restore.performClick();
        // Restore stores type 0 and moves the selection to the restore button.
        assertEquals(0, Settings2.getWallpaperType());
        assertTrue(restore.isSelected());
        assertFalse(photo.isSelected());

        photo.performClick();
        assertEquals(CustomWallpaperActivity.class.getName(),
                shadowOf(wallpaper).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedAndCroppedPhotoGetsAThumbnailAndBecomesCurrent() throws Exception {
        // the screens first open in landscape; the photo is cropped after turning to portrait
        RuntimeEnvironment.setQualifiers("land");
        CustomWallpaperActivity custom = open(openWallpaperScreen(), R.id.wallpaper_choose_photo, CustomWallpaperActivity.class);
        RuntimeEnvironment.setQualifiers("port");
        // Only the bundled default is listed, and opening the screen wrote its thumbnail.
        assertEquals(1, custom.wallpapers.size());
        assertTrue(custom.wallpapers.get(0).isProvide());
        assertTrue(new File(StoragePaths.THUMB_DIR + "default_wallpaper.jpg").exists());

        // Position 1 is the tile after the single default wallpaper, and tapping it starts a
        // content pick.
        tapItem(custom, 1);
        Intent pick = shadowOf(custom).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(custom.getCacheDir(), "photo.jpg");
        try (InputStream in = custom.getResources().openRawResource(R.raw.default_wallpaper1)) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The pick result is a file URI to a raw-resource photo copied into the cache, which the
        // screen then passes on to the cropper.
        shadowOf(custom).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(custom).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.header_right).performClick();
        assertTrue(cropper.isFinishing());
        // The cropper's own result code and intent are delivered back as the activity result.
        shadowOf(custom).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The saved file is named after wallpaperTime plus .jpg.
        String name = custom.wallpaperTime + ".jpg";
        BitmapFactory.Options cropped = new BitmapFactory.Options();
        cropped.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the image size, so no bitmap is allocated.
        BitmapFactory.decodeFile(StoragePaths.WALLPAPER_DIR + name, cropped);
        // the 360x640 photo's largest screen-shaped frame, scaled down to the screen size
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels + "x" + screen.heightPixels, cropped.outWidth + "x" + cropped.outHeight);
        assertTrue(new File(StoragePaths.THUMB_DIR + name).exists());
        assertEquals(1, Settings2.getWallpaperType());
        assertEquals(StoragePaths.WALLPAPER_DIR + name, Settings2.getWallpaperPath());
        // The new photo follows the default in the list and is marked current.
        assertEquals(2, custom.wallpapers.size());
        assertTrue(custom.wallpapers.get(1).isCurrentWallpaper());
    }

    @Test
    public void tapMakesCurrentAgainAfterRestoreAndDeletingTheCurrentOneResetsTheType() throws Exception {
        // Set up once before userWallpaper writes any files, so the screen has done its start-up
        // work first.
        Robolectric.buildActivity(CustomWallpaperActivity.class).setup();
        String first = userWallpaper("1.jpg", true);
        String second = userWallpaper("2.jpg", true);
        CustomWallpaperActivity custom = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
        // Position 2 is the second user wallpaper, after the default at 0 and the first at 1.
        tapItem(custom, 2);
        assertEquals(1, Settings2.getWallpaperType());
        assertEquals(second, Settings2.getWallpaperPath());
        assertEquals(View.VISIBLE, indicator(custom, 2));

        // After the system wallpaper is restored no photo is current, and the last one is taken again.
        Robolectric.buildActivity(WallpaperActivity.class).setup().get().findViewById(R.id.wallpaper_restore).performClick();
        custom = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
        // Restore cleared the current mark, so a freshly built screen shows no indicator on the
        // last wallpaper.
        assertEquals(View.GONE, indicator(custom, 2));
        // as if the toast helper's two seconds for a repeated message had passed
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastToastTime", 0L);
        // Clears the recorded toasts, so the next check sees only the toast from this tap.
        ShadowToast.reset();
        tapItem(custom, 2);
        assertEquals(1, Settings2.getWallpaperType());
        assertEquals(custom.getString(R.string.settings_theme_or_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, indicator(custom, 2));
        View edit = custom.findViewById(R.id.header_right);

        // In edit mode taps select wallpapers instead of applying them, and the default at
        // position 0 does not become selected.
        edit.performClick();
        assertTrue(custom.editMode);
        tapItem(custom, 0);
        tapItem(custom, 1);
        tapItem(custom, 2);
        assertFalse(custom.wallpapers.get(0).isSelected());
        // A second click on the edit button asks for confirmation before the selected wallpapers
        // are deleted.
        edit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion's posted work before the files and rows are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Both the wallpaper and thumbnail files of the selected rows are gone, and only the
        // default row is left. Deleting the current wallpaper resets the type to 0. Edit mode ends
        // and the edit button is hidden.
        assertFalse(new File(first).exists());
        assertFalse(new File(StoragePaths.THUMB_DIR + "2.jpg").exists());
        assertEquals(1, WallpaperDb.getWallpapers().size());
        assertEquals(0, Settings2.getWallpaperType());
        assertFalse(custom.editMode);
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void weeklyCleanUpRemovesUnreferencedFilesAndRowsWithoutFiles() throws Exception {
        Robolectric.buildActivity(CustomWallpaperActivity.class).setup();
        // A last-clean time of zero makes the clean-up due on the next start of the screen.
        PrefsHelper.getInstance().putLong("last_clean_invalid_time", 0L);
        String kept = userWallpaper("kept.jpg", true);
        userWallpaper("gone.jpg", false);
        File strayWallpaper = new File(StoragePaths.WALLPAPER_DIR + "stray.jpg");
        File strayThumb = new File(StoragePaths.THUMB_DIR + "stray.jpg");
        // Stray files with no row, one in each folder, which the clean-up must delete.
        strayWallpaper.createNewFile();
        strayThumb.createNewFile();

        Robolectric.buildActivity(CustomWallpaperActivity.class).setup();
        assertFalse(strayWallpaper.exists());
        assertFalse(strayThumb.exists());
        assertTrue(new File(kept).exists());
        // getWallpapers counts the default row too: the default and kept remain, and the row whose
        // files never existed is removed.
        assertEquals(2, WallpaperDb.getWallpapers().size());

        // The clean-up has just run, so a new stray file survives the next start; it runs again
        // only after its interval has passed.
        strayWallpaper.createNewFile();
        Robolectric.buildActivity(CustomWallpaperActivity.class).setup();
        assertTrue(strayWallpaper.exists());
    }

    @Test
    public void withoutExternalStorageTheWallpaperScreensClose() {
        // Switching storage to removed after mountStorage makes both screens finish during setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(Robolectric.buildActivity(WallpaperActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get().isFinishing());
    }
}
