/*
 * Sets up process-wide services when the application starts: it publishes itself as a static
 * singleton, configures the Universal Image Loader, starts Google Analytics tracking and fetches
 * Umeng online configuration. onCreate runs these steps in a fixed order, so the singleton is in
 * place before anything that reads it. The analytics objects are public static fields for other
 * code to use. On low memory it starts the keyguard service again when the keyguard setting is on.
 */
package com.garnorio.locker.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.onlineconfig.OnlineConfigAgent;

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

        // Assigned after super.onCreate(), so code run inside the base class's onCreate sees the
        // flag's earlier value.
        AppConfig.DEBUG = false;
        AppHolder.getInstance().init(this);

        // getInstance() returns null until this assignment, and OnlineConfig takes its Context
        // from it.
        instance = this;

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
        // The period is in seconds, so hits queued locally are sent every 30 minutes.
        analyticsTracker.setLocalDispatchPeriod(1800);
        defaultTracker = analyticsTracker.newTracker("UA-00000000-0"); // 谷歌的统计
        defaultTracker.enableExceptionReporting(true);
        defaultTracker.enableAutoActivityTracking(true);
        defaultTracker.enableAdvertisingIdCollection(true);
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
        // KeyguardService is started only while the keyguard setting is on.
        if (Settings2.isKeyguardOn()) {
            startService(new Intent(this, KeyguardService.class));
        }
    }

    public void initImageLoader(Context context) {


        // Uses three loader threads at priority 3, with LIFO order so the most recently requested
        // image loads first. It keeps a 5 MB LRU memory cache and a disk cache of 50 MB capped at
        // 100 files named by MD5 hash, and fetches images through ThemeAssetDownloader.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                        .defaultDisplayImageOptions(displayImageOptions)
                        .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                        .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                        .imageDownloader(new ThemeAssetDownloader(context)).build();
        ImageLoader.getInstance().init(config);
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    /**
     * Initialised when the object is constructed, before onCreate calls initImageLoader, even
     * though it is declared below it. RGB_565 takes 2 bytes per pixel, half of ARGB_8888, so a
     * 400x300 thumbnail needs 240,000 bytes.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_thumb)
            .showImageOnFail(R.drawable.loading_failed)
            .cacheInMemory(false).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

}
