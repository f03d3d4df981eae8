/*
 * Drives the feedback screen through its own fields. Typing updates the counter and shows the
 * clear button, and clearing hides both. Send refuses empty text with a toast, or reports success
 * and finishes the screen.
 */
package com.garnorio.locker.activity;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garnorio.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackTest extends AppTest {

    /** Nothing in the app opens this screen (the settings row writes a mail), so it starts on its own. */
    @Test
    public void counterAndClearFollowTheTextAndOnlyTextIsSent() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = feedback.findViewById(R.id.header_right);

        feedback.contentEdit.setText("Nice");
        assertEquals(View.VISIBLE, feedback.deleteView.getVisibility());
        // The counter reads the characters typed over the 300 limit, 4 for Nice.
        assertEquals("4/300", feedback.limitText.getText().toString());

        feedback.deleteView.performClick();
        assertEquals("", feedback.contentEdit.getText().toString());
        assertEquals(View.GONE, feedback.deleteView.getVisibility());
        // The counter becomes INVISIBLE rather than GONE, while the clear button becomes GONE.
        assertEquals(View.INVISIBLE, feedback.limitText.getVisibility());

        send.performClick();
        assertFalse(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.userfeedback_no_text), ShadowToast.getTextOfLatestToast());

        // Send succeeds and finishes the screen only once there is text again.
        feedback.contentEdit.setText("Nice");
        send.performClick();
        assertEquals(feedback.getString(R.string.userfeedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
