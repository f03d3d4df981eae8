/*
 * Gives Robolectric test classes a shared application handle and helpers that prepare what the app
 * reads: installed packages and a received online configuration. The @Before hook clears the
 * PrefsHelper singleton by reflection. Each test therefore reads preferences afresh, as a newly
 * started process would.
 */
package com.garnorio.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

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

    /** The theme APK that aapt builds from src/test/theme during the build. */
    protected static final String TEST_THEME = "com.garnorio.locker.theme.test";

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // PrefsHelper must not keep the last process's preferences
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
    }

    /** Installs a package labelled with its name's last part; the test theme comes with its APK. */
    protected void install(String pkg, long firstInstallTime) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = firstInstallTime;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // The label is the text after the last dot: a.b.notes is labelled notes, and a name
        // without dots is used whole.
        pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        if (pkg.equals(TEST_THEME)) {
            // The themeApk system property must point at the built APK; when it is unset, both
            // paths become null.
            pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = System.getProperty("themeApk");
        }
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Hands the app what the online-config server would send. */
    protected void config(String json) {
        try (FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/online_config.json")) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            // An I/O failure fails the test at once instead of going on with a missing or partial
            // configuration.
            throw new AssertionError(e);
        }
        OnlineConfigAgent.getInstance().updateOnlineConfig(app);
    }
}
