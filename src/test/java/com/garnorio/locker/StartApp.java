/*
 * Drives one full start-up under Robolectric with native graphics. The launcher intent builds the
 * splash, and the clock is advanced until the splash starts the main screen. If the splash started
 * the lock service, that service is created and a screen-off broadcast brings up the lock dialog.
 * After each stage, show prints the visible texts and named images, then renders the decor view
 * into a PNG. settle lets work from real background threads reach Robolectric's paused main
 * looper.
 */
package com.garnorio.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.locker.activity.MainActivity;
import com.garnorio.locker.activity.SplashActivity;
import com.garnorio.locker.service.KeyguardService;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Starts the app as Android would, from its launcher, and shows each screen: what it says on the
 * console and a screenshot under target/screens/. Run it with the README's start command; an
 * optional -DonlineConfig=FILE is what the online-config server would send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String config = System.getProperty("onlineConfig");
        // The given file is copied to online_config.json in the files directory and applied before
        // any activity starts, so the splash already sees it.
        if (config != null && !config.isEmpty()) {
            Files.copy(new File(config).toPath(), new File(app.getFilesDir(), "online_config.json").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            OnlineConfigAgent.getInstance().updateOnlineConfig(app);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // Read right after the splash is set up; null means the splash started no service, and the
        // run then ends after the main screen.
        Intent service = shadowOf(app).getNextStartedService();

        // One second of main-looper time lets the splash's delayed start of the main screen run,
        // so its intent is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent main = shadowOf(splash).getNextStartedActivity();
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        show("main", mainActivity.getWindow().getDecorView());

        if (service == null) {
            System.out.println("The lock is off: no lock screen.");
            return;
        }
        // Hands the recorded start intent to a real service instance: create, then one
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(KeyguardService.class, service).create().startCommand(0, 1);
        // The screen-off broadcast is what brings up the lock screen; the latest dialog shown is
        // taken to be that screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Dialog lock = ShadowDialog.getLatestDialog();
        show("lockscreen", lock.getWindow().getDecorView());
    }

    /** Lets background loads finish and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms real sleep followed by 100 ms of looper time: about one second
        // of wall clock and two simulated seconds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // A view that has not been laid out reports 0, so 720x1280 is used: the 360x640 dp screen
        // at xhdpi's factor of 2.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        // Exact measure and layout before drawing make the bitmap match the chosen size even for a
        // view never laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Hidden subtrees are skipped entirely, so children of an invisible group are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app package's own resources, get a name; framework
        // ids and views without ids print unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text " + (id == null ? "" : id + ": ") + ((TextView) view).getText());
        } else if (view instanceof ImageView && id != null) {
            System.out.println("   image " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
