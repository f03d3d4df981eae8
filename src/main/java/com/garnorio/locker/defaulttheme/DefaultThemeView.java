package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garnorio.locker.R;
import com.garnorio.locker.api.Keyguard;
import com.garnorio.locker.bean.AppNotification;
import com.garnorio.locker.keyguard.KeyguardCallback;
import com.garnorio.locker.adapter.NotificationAdapter;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.util.AdHelper;
import com.garnorio.locker.util.BitmapLoader;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.locker.widget.SwipeDeleteListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认主题：壁纸、时间、通知列表、底部的电话/解锁/相机按钮和白色圆球
 * 模式：0 空闲，1 向上，2 向左，3 向右（见 DefaultThemeTouchListener）
 */
public class DefaultThemeView extends FrameLayout implements Keyguard {

    Context context;

    // 触摸状态
    boolean touching;
    /**
     * Which icon the finger went down on: 0 unlock, 1 call, 2 camera.
     */
    int touchMode;
    /**
     * Gesture mode, set while moving and cleared only by reset.
     */
    int mode;
    float downX;
    float downY;
    int swipeThreshold;
    RectF callRect;
    RectF cameraRect;

    // 视图
    View slideView;
    View notificationPanel;
    AnimImageView callIcon;
    AnimImageView cameraIcon;
    AnimImageView unlockBar;
    TextView hintText;
    private TimeLayer timeLayer;
    private TextView chargingText;
    AdView adView;
    View adCloseView;

    CircleAnimController circleController;
    Runnable hideHintRunnable;
    AnimatorSet unlockAnim;
    AnimatorSet callAnim;
    AnimatorSet cameraAnim;
    private AnimatorSet panelAnim;

    KeyguardCallback unlockListener;

    NotificationAdapter notifyAdapter;
    List<AppNotification> notifications = new ArrayList<AppNotification>();

    public DefaultThemeView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.defaulttheme_view, this);

        loadWallpaper((ImageView) findViewById(R.id.defaulttheme_wallpaper));
        timeLayer = (TimeLayer) findViewById(R.id.defaulttheme_time_layer);
        chargingText = (TextView) findViewById(R.id.defaulttheme_charging);
        notificationPanel = findViewById(R.id.defaulttheme_panel);
        slideView = findViewById(R.id.defaulttheme_slide_layout);
        callIcon = (AnimImageView) findViewById(R.id.defaulttheme_call);
        cameraIcon = (AnimImageView) findViewById(R.id.defaulttheme_camera);
        unlockBar = (AnimImageView) findViewById(R.id.defaulttheme_unlock);
        unlockBar.setUnlockView(true);
        hintText = (TextView) findViewById(R.id.defaulttheme_hint);
        hideHintRunnable = new HideHintRunnable(this);

        // 白色圆球以电话按钮为参照定位
        circleController = new CircleAnimController(this, findViewById(R.id.defaulttheme_circle), callIcon);
        circleController.setCallback(new SlideGestureHandler(this));

        // 通知列表
        SwipeDeleteListView notificationList = (SwipeDeleteListView) findViewById(R.id.defaulttheme_notification_list);
        notifyAdapter = new NotificationAdapter(context, notifications);
        notificationList.setAdapter(notifyAdapter);
        notificationList.setSwipeListener(new NotificationSwipeHandler(this));

        // 广告
        adCloseView = findViewById(R.id.defaulttheme_advert_layout);
        adView = (AdView) findViewById(R.id.defaulttheme_adView);
        if (AdHelper.isAdAllowed(10)) {
            adCloseView.setVisibility(View.VISIBLE);
            adView.setAdListener(new AdLoadedListener(this));
            adView.loadAd(new AdRequest.Builder().build());
            findViewById(R.id.defaulttheme_advert_close).setOnClickListener(new CloseAdClickListener(this));
        } else {
            adCloseView.setVisibility(View.GONE);
        }

        // The touch listener compares view coordinates with window rects, so it sits on this
        // full-screen root.
        setOnTouchListener(new DefaultThemeTouchListener(this));
        setOnClickListener(new ModeButtonClickListener(this));
    }

    /**
     * Wallpaper type 1 is the custom file at getWallpaperPath(); otherwise the system wallpaper.
     */
    private void loadWallpaper(ImageView wallpaperView) {
        Bitmap bitmap = null;
        if (Settings2.getWallpaperType() == 1) {
            bitmap = BitmapLoader.load(Settings2.getWallpaperPath());
        }
        if (bitmap != null) {
            wallpaperView.setImageBitmap(bitmap);
        } else {
            try {
                wallpaperView.setImageDrawable(WallpaperManager.getInstance(context).getDrawable());
            } catch (Exception e) {
                LogUtil.log(e);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // 圆球的位置依赖测量后的尺寸
            circleController.init();
        }
    }

    /**
     * Entering a sideways mode turns that side's icon black above the growing circle.
     */
    void setMode(int mode) {
        this.mode = mode;
        callIcon.setImageResource(mode == 3 ? R.drawable.icon_defaulttheme_call_black : R.drawable.icon_defaulttheme_call);
        cameraIcon.setImageResource(mode == 2 ? R.drawable.icon_defaulttheme_camera_black : R.drawable.icon_defaulttheme_camera);
    }

    /**
     * 手势完成：圆球放大到全屏，动画结束后 SlideGestureHandler 解锁
     */
    void completeGesture() {
        circleController.show(mode != 2);
    }

    /**
     * 手势取消：通知栏动画回到原位，圆球隐藏
     */
    void cancelGesture() {
        panelAnim = new AnimatorSet();
        panelAnim.playTogether(
                ObjectAnimator.ofFloat(notificationPanel, "translationX", 0),
                ObjectAnimator.ofFloat(notificationPanel, "translationY", 0),
                ObjectAnimator.ofFloat(notificationPanel, "alpha", 1));
        panelAnim.setDuration(300);
        panelAnim.addListener(new IconResetAnimatorListener(this));
        panelAnim.start();
        circleController.hide();
    }

    void refreshNotifications() {
        notifyAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the entry of that type; a count of 0 removes it.
     */
    private void updateNotification(int type, int count, long time, int titleRes, int contentRes, int logoRes) {
        int index = notifications.size();
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).getType() == type) {
                notifications.remove(i);
                index = i;
                break;
            }
        }
        if (count > 0) {
            AppNotification notification = new AppNotification();
            notification.setType(type);
            notification.setCount(count);
            notification.setTime(time);
            notification.setTitle(context.getString(titleRes));
            notification.setContent(context.getString(contentRes, count));
            notification.setLogo(BitmapLoader.load(context, logoRes));
            notifications.add(index, notification);
        }
        refreshNotifications();
    }

    @Override
    public void setKeyguardCallback(KeyguardCallback callback) {
        unlockListener = callback;
    }

    @Override
    public void onResume() {
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    /**
     * Back to idle: mode 0, the panel in place, the circle hidden, the icons at rest.
     */
    @Override
    public void reset() {
        mode = 0;
        if (panelAnim != null && panelAnim.isRunning()) {
            panelAnim.cancel();
        }
        notificationPanel.setTranslationX(0);
        notificationPanel.setTranslationY(0);
        notificationPanel.setAlpha(1);
        circleController.cancelAll();
        callIcon.setImageResource(R.drawable.icon_defaulttheme_call);
        cameraIcon.setImageResource(R.drawable.icon_defaulttheme_camera);
        callIcon.reset();
        cameraIcon.reset();
        unlockBar.reset();
    }

    @Override
    public void cleanUp() {
        hintText.removeCallbacks(hideHintRunnable);
        circleController.cancelAll();
        adView.destroy();
    }

    @Override
    public void onTimeChanged() {
        timeLayer.refresh();
    }

    @Override
    public void onRefreshBatteryInfo(boolean charging, int level) {
        if (charging) {
            chargingText.setText(context.getString(R.string.defaulttheme_charging, level));
            chargingText.setVisibility(View.VISIBLE);
        } else {
            chargingText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMissedCallChanged(int count, long time) {
        updateNotification(2, count, time, R.string.defaulttheme_missed_call_title,
                R.string.defaulttheme_missed_call_content, android.R.drawable.sym_call_missed);
    }

    @Override
    public void onUnreadSmsChanged(int count, long time) {
        updateNotification(1, count, time, R.string.defaulttheme_unread_sms_title,
                R.string.defaulttheme_unread_sms_content, android.R.drawable.sym_action_chat);
    }
}
