/*
 * Robolectric test that reaches the about screen the way a user would: main screen, then the
 * settings button, then the about row. It checks what the screen shows, then sets a recommendation
 * list with config and opens the screen again. openAbout builds each activity from the intent the
 * previous click started. Each step therefore needs the click before it to have started an
 * activity; if it didn't, getNextStartedActivity returns null and the next build has no intent.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeAboutTest extends AppTest {

    /** Main screen, settings button, about row. */
    private AboutActivity openAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.header_right).performClick();
        // getNextStartedActivity removes the intent from the main activity's queue of started
        // activities, so each started intent is read once and then used to build the next screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main looper during settings setup before the about row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.settings_about).performClick();
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Version and the recommended apps; a tap opens the market; no list shows the note. */
    @Test
    public void aboutShowsVersionAndRecommendations() throws Exception {
        AboutActivity about = openAbout();
        // The info text only has to contain the version string. With no recommendation config, the
        // empty note is VISIBLE and the list is INVISIBLE rather than GONE.
        assertTrue(((TextView) about.findViewById(R.id.about_info)).getText().toString().contains("1.5.2"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_empty_recommend).getVisibility());
        assertEquals(View.INVISIBLE, about.findViewById(R.id.about_listview).getVisibility());

        // Two entries, in this order: "Free One" with price 0, which is shown as the free string,
        // and "Paid" with price 1.5 and an info field. Adapter positions 0 and 1 are asserted in
        // this JSON order.
        config("{\"recommend_list\":[{\"name\":\"Free One\",\"packageName\":\"com.example.one\",\"price\":0},"
                + "{\"name\":\"Paid\",\"packageName\":\"com.example.two\",\"price\":1.5,\"info\":\"Nice\"}]}");
        about = openAbout();
        assertEquals(View.GONE, about.findViewById(R.id.about_empty_recommend).getVisibility());
        ListView list = (ListView) about.findViewById(R.id.about_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a new row, so the check does not
        // depend on the ListView having been laid out.
        View free = list.getAdapter().getView(0, null, list);
        assertEquals("Free One", ((TextView) free.findViewById(R.id.recommend_name)).getText().toString());
        assertEquals(about.getString(R.string.recommend_price_free), ((TextView) free.findViewById(R.id.recommend_price)).getText().toString());
        View paid = list.getAdapter().getView(1, null, list);
        assertEquals("Nice", ((TextView) paid.findViewById(R.id.recommend_info)).getText().toString());
        // Clicking the paid row starts a Play Store intent whose data ends with
        // id=com.example.two, the entry's packageName.
        paid.performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertTrue(market.getDataString().endsWith("id=com.example.two"));
    }
}
