package com.garnorio.locker.provider;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockProviderTest extends AppTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri config = Uri.parse("content://com.garnorio.locker/config");
    private final Uri wallpapers = Uri.parse("content://com.garnorio.locker/wallpapers");

    @Test
    public void otherPackagesReadAndWriteConfigAndWallpapers() {
        // A one-element array lets the anonymous observer set a flag the test method can read,
        // because a local captured by an inner class must be effectively final.
        final boolean[] changed = new boolean[1];
        // The observer's Handler posts onChange to the main looper, which Robolectric holds until
        // it is idled, so the flag stays false until the idle call below.
        resolver.registerContentObserver(config, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });

        // A theme writes the current theme; a second write of the same name replaces the first.
        assertEquals(config, resolver.insert(config, row("name", "current_theme", "value", "com.garnorio.locker.theme.x")));
        // The update passes no selection; the count of 1, and the single row read back below, show
        // the entry was replaced rather than duplicated.
        assertEquals(1, resolver.update(config, row("name", "current_theme", "value", "com.garnorio.locker.theme.y"), null, null));
        // Runs the onChange callbacks the writes posted, so the flag can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
        Cursor c = resolver.query(config, null, "name = ?", new String[]{"current_theme"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("com.garnorio.locker.theme.y", c.getString(c.getColumnIndex("value")));
        c.close();

        resolver.insert(wallpapers, row("thumb_path", "/t.jpg", "original_path", "/w.jpg"));
        c = resolver.query(wallpapers, new String[]{"original_path"}, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        // The count is the number of rows removed; 1 means the wallpaper inserted above matched on
        // its thumb_path.
        assertEquals(1, resolver.delete(wallpapers, "thumb_path = ?", new String[]{"/t.jpg"}));

        // Paths other than the two tables are refused.
        assertNull(resolver.query(Uri.parse("content://com.garnorio.locker/photo"), null, null, null, null));
        // The unknown path gives null from insert instead of throwing, just as the query above
        // gives a null cursor.
        assertNull(resolver.insert(Uri.parse("content://com.garnorio.locker/photo"), row("number", "1", "type", "0")));
    }

    /**
     * Builds a two-column row; if k2 equals k1, put replaces the first value and the row has one
     * column.
     */
    private static ContentValues row(String k1, String v1, String k2, String v2) {
        ContentValues values = new ContentValues();
        values.put(k1, v1);
        values.put(k2, v2);
        return values;
    }
}
