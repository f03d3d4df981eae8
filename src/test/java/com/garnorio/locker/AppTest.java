package com.garnorio.locker;

import android.app.Application;

import com.garnorio.library.util.PrefsHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the app's tests: each test is a new process of the app, as on a device.
 */
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // PrefsHelper must not keep the last process's preferences
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
    }

    /** Hands the app what the online-config server would send. */
    protected void config(String json) {
        try (FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/online_config.json")) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        OnlineConfigAgent.getInstance().updateOnlineConfig(app);
    }
}
