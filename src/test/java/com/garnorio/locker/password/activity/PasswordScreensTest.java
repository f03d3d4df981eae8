/*
 * Robolectric tests of the password screens reached from settings: the type list, the PIN screen
 * and the pattern screen. They cover the photos each screen needs before a password can be saved,
 * the set-twice flow and check mode. The helpers walk the real navigation (settings row, then type
 * row) and pop each started intent. They feed a generated PNG through the pick and crop round
 * trip, tap PIN keys and drive a laid-out pattern view with touches. Stored state is read back
 * through PasswordUtils (mode and password) and PhotoDao (photo rows per type), so the asserted
 * values fix the encoding. Modes are 0 none, 1 PIN and 2 pattern; photo types are 0 PIN and 1
 * pattern.
 */
package com.garnorio.locker.password.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.activity.SettingActivity;
import com.garnorio.locker.imagecrop.CropImageActivity;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.pattern.PatternPhoto;
import com.garnorio.locker.provider.PhotoDao;
import com.garnorio.locker.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest extends AppTest {

    /**
     * Indexes 0 to 9 are the digit keys and 10 is delete, so tapPin(pin, 1, 2, 5, 10) presses 1,
     * 2, 5 and then delete.
     */
    private static final int[] PIN_KEYS = {R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2,
            R.id.pin_button_3, R.id.pin_button_4, R.id.pin_button_5, R.id.pin_button_6,
            R.id.pin_button_7, R.id.pin_button_8, R.id.pin_button_9, R.id.pin_button_delete};
    /**
     * Index i is pattern_(i+1). A drawn pattern is saved as these indexes, so dots 0, 1, 2, 5
     * store "0125".
     */
    private static final int[] DOTS = {R.id.pattern_1, R.id.pattern_2, R.id.pattern_3, R.id.pattern_4,
            R.id.pattern_5, R.id.pattern_6, R.id.pattern_7, R.id.pattern_8, R.id.pattern_9};

    private File imageFile;

    @Before
    public void setUp() throws IOException {
        // Each test marks external storage as mounted and writes a 120x80 PNG to the cache dir;
        // every pick is answered with that file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        imageFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(imageFile);
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** The intent settings' password row starts. */
    private static Intent fromSettings() {
        // Built without an intent. The pwd_lock row starts the type list when no password is
        // stored, and the PIN or pattern screen once one is saved.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.settings_pwd_lock).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Settings' row, then the type list's row at the given position. */
    private static Intent typeRow(int position) {
        // Row 0 is no password, row 1 PIN and row 2 pattern, as
        // typeListOpensSetScreensAndStoresNoneAtOnce asserts.
        PwdSettingActivity types = Robolectric.buildActivity(PwdSettingActivity.class, fromSettings()).setup().get();
        ((ViewGroup) types.findViewById(R.id.pwdsettings_category)).getChildAt(position).performClick();
        return shadowOf(types).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; idle(0) runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tapPin(Activity pin, int... keys) {
        for (int key : keys) {
            pin.findViewById(PIN_KEYS[key]).performClick();
        }
        idle(400); // the last dot's animation completes the input
    }

    /** Touches the dots in order, as one gesture over the laid-out screen. */
    private static void drawPattern(PasswordPatternActivity a, int... dots) {
        // Measures and lays out the decor at 1080x1920 so the dots have sizes and screen
        // positions. Without layout they would all report 0 and every touch would land at the
        // view's origin.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] origin = new int[2];
        a.patternView.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            View dot = a.findViewById(DOTS[dots[i]]);
            int[] at = new int[2];
            dot.getLocationOnScreen(at);
            // The events go straight to patternView, so each point is the dot's centre in
            // patternView's own coordinates: the dot's screen position minus the view's, plus half
            // its size.
            x = at[0] - origin[0] + dot.getWidth() / 2f;
            y = at[1] - origin[1] + dot.getHeight() / 2f;
            // The first dot is ACTION_DOWN and the rest ACTION_MOVE, all with the same event time.
            touch(a, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // ACTION_UP at the last dot ends the gesture; the asserts that follow read the hint and
        // saved state after it.
        touch(a, t, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(PasswordPatternActivity a, long t, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        a.patternView.dispatchTouchEvent(event);
        // MotionEvent.obtain takes events from a pool, so each one is recycled once dispatched.
        event.recycle();
    }

    /** Answers the pick with the test image and crops it on the crop screen. */
    private void pickAndCrop(Activity owner) {
        Intent pick = shadowOf(owner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first intent must be a GET_CONTENT pick. Answering it with the image's file uri
        // makes the owner start the crop screen.
        shadowOf(owner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile)));
        Intent crop = shadowOf(owner).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.header_right).performClick();
        // Clicking the cropper's header_right sets its result, which is handed back to the owner
        // unchanged; the owner sees exactly the code and intent the cropper returned.
        shadowOf(owner).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int photoCount(int type) {
        // Opens a new PhotoDao per count and closes it, so the count reflects what the screens
        // stored.
        PhotoDao dao = new PhotoDao();
        int count = dao.queryPhotos(type).size();
        dao.close();
        return count;
    }

    @Test
    public void typeListOpensSetScreensAndStoresNoneAtOnce() {
        ActivityController<PwdSettingActivity> screen = Robolectric.buildActivity(PwdSettingActivity.class, fromSettings()).setup();
        PwdSettingActivity types = screen.get();
        ViewGroup list = (ViewGroup) types.findViewById(R.id.pwdsettings_category);
        list.getChildAt(1).performClick();
        Intent pin = shadowOf(types).getNextStartedActivity();
        assertEquals(PasswordPinActivity.class.getName(), pin.getComponent().getClassName());
        // Row 1 starts the PIN screen with type 0, the value this test class uses for setting a
        // new PIN; row 2 starts the pattern screen.
        assertEquals(0, pin.getIntExtra("type", -1));
        list.getChildAt(2).performClick();
        assertEquals(PasswordPatternActivity.class.getName(),
                shadowOf(types).getNextStartedActivity().getComponent().getClassName());

        PasswordUtils.savePassword(2, "0125"); // as the pattern screen saves it
        // Pausing and resuming makes the list show the stored mode, so the pattern row becomes
        // checked.
        screen.pause().resume();
        idle(0);
        assertTrue(((CheckedTextView) list.getChildAt(2).findViewById(R.id.adapter_pwdtype_checkbox)).isChecked());
        list.getChildAt(0).performClick();
        idle(0);
        // Row 0 stores mode 0 and an empty password straight away and starts no screen.
        assertEquals(0, PasswordUtils.getPasswordMode());
        assertEquals("", PasswordUtils.getSavedPassword());
        assertNull(shadowOf(types).getNextStartedActivity());
        assertTrue(((CheckedTextView) list.getChildAt(0).findViewById(R.id.adapter_pwdtype_checkbox)).isChecked());
    }

    @Test
    public void pinGetsPhotosForElevenKeysIsSetTwiceAndOpensSettingsWhenChecked() {
        PasswordPinActivity pin = Robolectric.buildActivity(PasswordPinActivity.class, typeRow(1)).setup().get();
        // header_right first switches the screen to choosing photos. A key tap then starts a
        // picker, and a later header_right tries to save the set.
        pin.findViewById(R.id.header_right).performClick();
        for (int key = 0; key < 11; key++) {
            if (key == 10) { // saving needs every key's photo
                pin.findViewById(R.id.header_right).performClick();
                // With only ten of the eleven keys given photos, the save is refused with a toast
                // and no row is stored.
                assertEquals(pin.getString(R.string.password_toast_photo_little), ShadowToast.getTextOfLatestToast());
                assertEquals(0, photoCount(0));
            }
            pin.findViewById(PIN_KEYS[key]).performClick();
            pickAndCrop(pin);
        }
        pin.findViewById(R.id.header_right).performClick();
        // All 11 photos are now stored under type 0.
        assertEquals(11, photoCount(0));

        tapPin(pin, 2, 5, 8, 0);
        // The first entry only changes the hint; the second identical entry saves mode 1 with
        // "2580" and finishes the screen.
        assertEquals(pin.getString(R.string.password_pin_hint_input_again), text(pin, R.id.pin_hint));
        tapPin(pin, 2, 5, 8, 0);
        assertEquals(1, PasswordUtils.getPasswordMode());
        assertEquals("2580", PasswordUtils.getSavedPassword());
        assertTrue(pin.isFinishing());

        Intent toCheck = fromSettings();
        assertEquals(PasswordPinActivity.class.getName(), toCheck.getComponent().getClassName());
        // Once a PIN is saved, the settings row opens the PIN screen with type 1, the check mode.
        assertEquals(1, toCheck.getIntExtra("type", 0));
        PasswordPinActivity check = Robolectric.buildActivity(PasswordPinActivity.class, toCheck).setup().get();
        tapPin(check, 2, 5, 8, 0);
        // The right PIN opens the type list and finishes the check screen.
        assertEquals(PwdSettingActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void patternGetsPhotosForNineDotsIsSetTwiceAndOpensSettingsWhenChecked() {
        PasswordPatternActivity pattern = Robolectric.buildActivity(PasswordPatternActivity.class, typeRow(2)).setup().get();
        // Same flow as the PIN test: nine dots each get a photo, stored under type 1.
        pattern.findViewById(R.id.header_right).performClick();
        for (int dot = 0; dot < 9; dot++) {
            pattern.findViewById(DOTS[dot]).performClick();
            pickAndCrop(pattern);
        }
        pattern.findViewById(R.id.header_right).performClick();
        assertEquals(9, photoCount(1));

        drawPattern(pattern, 0, 1, 2, 5);
        // One pass only changes the hint; the second identical pattern saves mode 2 with "0125"
        // and finishes.
        assertEquals(pattern.getString(R.string.password_pattern_hint_input_again), text(pattern, R.id.pattern_hint));
        drawPattern(pattern, 0, 1, 2, 5);
        assertEquals(2, PasswordUtils.getPasswordMode());
        assertEquals("0125", PasswordUtils.getSavedPassword());
        assertTrue(pattern.isFinishing());

        Intent toCheck = fromSettings();
        assertEquals(PasswordPatternActivity.class.getName(), toCheck.getComponent().getClassName());
        PasswordPatternActivity check = Robolectric.buildActivity(PasswordPatternActivity.class, toCheck).setup().get();
        drawPattern(check, 0, 1, 2, 5);
        assertEquals(PwdSettingActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void pinSecondEntryMustMatchTheFirst() {
        // Built with no intent; the asserts below show it sets a new PIN as in the flow above.
        PasswordPinActivity pin = Robolectric.buildActivity(PasswordPinActivity.class).setup().get();
        tapPin(pin, 1, 2, 3, 4);
        tapPin(pin, 4, 3, 2, 1);
        // A second entry that differs shows the not-match hint, stores nothing and leaves the
        // screen open.
        assertEquals(pin.getString(R.string.password_pin_hint_not_match), text(pin, R.id.pin_hint));
        assertEquals(0, PasswordUtils.getPasswordMode());
        assertFalse(pin.isFinishing());
        tapPin(pin, 1, 2, 5, 10, 3, 4); // the delete key drops the 5; the first PIN is kept
        // After the mismatch the first PIN 1234 is still held, so entering it again completes the
        // pair.
        assertEquals("1234", PasswordUtils.getSavedPassword());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void patternNeedsFourDotsAndTheSameTwice() {
        PasswordPatternActivity pattern = Robolectric.buildActivity(PasswordPatternActivity.class).setup().get();
        drawPattern(pattern, 0, 1, 2);
        // Three dots fall below the minimum of 4 that is passed into the hint string.
        assertEquals(pattern.getString(R.string.password_pattern_hint_too_short, 4), text(pattern, R.id.pattern_hint));
        drawPattern(pattern, 0, 3, 6, 7); // the short one did not count as the first pass
        assertEquals(pattern.getString(R.string.password_pattern_hint_input_again), text(pattern, R.id.pattern_hint));
        drawPattern(pattern, 0, 3, 6, 8);
        // 0, 3, 6, 8 differs from the first pass 0, 3, 6, 7, so nothing is saved and the screen
        // stays open.
        assertEquals(pattern.getString(R.string.password_pattern_not_match), text(pattern, R.id.pattern_hint));
        assertEquals(0, PasswordUtils.getPasswordMode());
        assertFalse(pattern.isFinishing());
    }

    @Test
    public void checkModeRefusesWrongPinAndPattern() {
        PasswordUtils.savePassword(1, "1234");
        PasswordPinActivity pin = Robolectric.buildActivity(PasswordPinActivity.class, fromSettings()).setup().get();
        tapPin(pin, 4, 3, 2, 1);
        // A wrong PIN in check mode shows the incorrect hint, starts nothing and keeps the screen
        // open.
        assertEquals(pin.getString(R.string.password_pin_hint_incorrect), text(pin, R.id.pin_hint));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(pin.isFinishing());

        PasswordUtils.savePassword(2, "0125");
        PasswordPatternActivity pattern = Robolectric.buildActivity(PasswordPatternActivity.class, fromSettings()).setup().get();
        drawPattern(pattern, 0, 1, 2);
        // In check mode the four-dot minimum is reported before the pattern is compared with the
        // saved one.
        assertEquals(pattern.getString(R.string.password_pattern_hint_too_short, 4), text(pattern, R.id.pattern_hint));
        drawPattern(pattern, 0, 1, 2, 4);
        // Four dots that differ from "0125" are refused as incorrect.
        assertEquals(pattern.getString(R.string.password_pattern_hint_incorrect), text(pattern, R.id.pattern_hint));
        assertNull(shadowOf(pattern).getNextStartedActivity());
        assertFalse(pattern.isFinishing());
    }

    @Test
    public void missingPhotoFilesAreRefusedAndDropTheirStoredSet() {
        PatternPhoto gone = new PatternPhoto();
        gone.setPath(imageFile.getPath() + ".gone");
        PhotoDao dao = new PhotoDao();
        // One row whose file does not exist is stored under each photo type.
        dao.savePhotos(Arrays.asList(gone), 0);
        dao.savePhotos(Arrays.asList(gone), 1);
        dao.close();

        PasswordPinActivity pin = Robolectric.buildActivity(PasswordPinActivity.class).setup().get();
        // Opening a screen deletes its stored set when a file is missing, so both the dao count
        // and the view's photo list are 0.
        assertEquals(0, photoCount(0));
        assertEquals(0, pin.pinView.getPhotos().size());
        PasswordPatternActivity pattern = Robolectric.buildActivity(PasswordPatternActivity.class).setup().get();
        assertEquals(0, photoCount(1));
        assertEquals(0, pattern.patternView.getPhotos().size());

        // a crop that wrote no file is refused
        new File(StoragePaths.pinDir + "3.pin").delete();
        // 3.pin was deleted just before, so no crop output for key 3 exists when its crop result
        // arrives.
        pin.findViewById(R.id.header_right).performClick();
        pin.findViewById(PIN_KEYS[3]).performClick();
        Intent pick = shadowOf(pin).getNextStartedActivity();
        shadowOf(pin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile)));
        // The crop intent is answered directly with RESULT_OK and an empty intent, without running
        // the crop screen, so no file is written and the screen shows the crop-failed toast.
        shadowOf(pin).receiveResult(shadowOf(pin).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(pin.getString(R.string.password_toast_photo_crop_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pin.pinView.getPhotos().size());
    }
}
