/*
 * Sends the boot, user-present, connectivity, date-changed and restart broadcasts and expects each
 * to start KeyguardService while the lock setting is on. After Settings2.setKeyguard(0), the same
 * broadcasts must start nothing.
 */
package com.garnorio.locker.receiver;

import com.garnorio.locker.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockBootReceiverTest extends AppTest {

    @Test
    public void bootAndRestartActionsStartTheServiceOnlyWhileTheLockIsOn() {
        // (The theme restart action ends the process, so it is not sent here.)
        String[] actions = {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT,
                ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_DATE_CHANGED,
                "com.garnorio.locker.action.restart"};
        // getNextStartedService removes the start it returns, so each pass checks the start left
        // by its own broadcast; an action that starts nothing fails on the null.
        for (String action : actions) {
            send(action);
            assertEquals(action, KeyguardService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
        }

        // With the setting at 0, every action must leave the started-service queue empty.
        Settings2.setKeyguard(0);
        for (String action : actions) {
            send(action);
            assertNull(action, shadowOf(app).getNextStartedService());
        }
    }

    /**
     * Robolectric posts broadcast delivery to the main looper, so the receivers run only when the
     * looper is idled here.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
