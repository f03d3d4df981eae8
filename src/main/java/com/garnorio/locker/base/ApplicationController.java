package com.garnorio.locker.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.a.a.a.a.b.c;
import com.a.a.b.a.d;
import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.garnorio.library.base.AppHolder;
import com.garnorio.library.base.BaseApplication;
import com.garnorio.library.base.AppConfig;
import com.garnorio.library.util.Logger;
import com.garnorio.locker.R;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;
import com.garnorio.locker.util.LogUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Application entry point. It sets up logging flags, the image loader, analytics and online config
 * before any activity or service uses them.
 */
public class ApplicationController extends BaseApplication {

    private static ApplicationController instance;

    public static GoogleAnalytics analyticsTracker;

    public static Tracker defaultTracker;

    private Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("ApplicationController");
        appContext = getApplicationContext();

        AppConfig.DEBUG = false;
        AppHolder.getInstance().init(this);

        // instance is published here, not in a constructor, so getInstance() returns null until
        // onCreate reaches this line. OnlineConfig depends on it.
        instance = this;

        // The image loader is configured before init(), so it is ready before analytics and online
        // config start.
        initImageLoader(appContext);

        init();
    }

    public void init() {

        initAnalytics();

        initOnlineConfig();

    }

    /**
     * 初始化统计
     */
    private void initAnalytics() {
        analyticsTracker = GoogleAnalytics.getInstance(this);
        analyticsTracker.a(1800);
        defaultTracker = analyticsTracker.newTracker("UA-00000000-0"); // 谷歌的统计
        defaultTracker.a(true);
        defaultTracker.c(true);
        defaultTracker.b(true);
    }

    /**
     * 初始化线上配置
     */
    private void initOnlineConfig() {
        //调试模式不要打开
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }

    @Override
    public void onLowMemory() {
        Logger.error("onLowMemory called");
        super.onLowMemory();
        LogUtil.log("onLowMemory");
        // KeyguardService is restarted on low memory only while the keyguard setting is on.
        if (Settings2.isKeyguardOn()) {
            startService(new Intent(this, KeyguardService.class));
        }
    }

    public void initImageLoader(Context context) {


        // The size literals are 5 * 1024 * 1024 = 5,242,880 bytes and 50 * 1024 * 1024 =
        // 52,428,800 bytes.
        e_2 config =
                new e_2.a_2(context).b(3).a(3)
                        .a(new c()).a(g.LIFO)
                        .a(displayImageOptions)
                        .a(new com.a.a.a.b.a.b(5 * 1024 * 1024))
                        .c(50 * 1024 * 1024).d(100).a();
        d_2.a().a(config);
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    /**
     * This field initializer runs during construction, before onCreate, so it is already built
     * when initImageLoader reads it, even though it is declared below.
     */
    private c_2 displayImageOptions = new c_2.a_2()
            .a(R.drawable.loading_thumb)
            .b(R.drawable.loading_failed)
            .a(false).c(true)
            .a(Bitmap.Config.RGB_565)
            .a(d.IN_SAMPLE_POWER_OF_2)
            .a();

}
