/*
 * Runs the main screen: a header with a settings button, and a tab indicator tied to a view pager
 * whose pages come from MainPagerAdapter. On the first launch of each version code it logs
 * analytics events. On the very first launch it turns the keyguard on if it is off. On Samsung
 * devices that launch shows a boot-launch dialog and skips the rating prompt. On other launches, a
 * non-debuggable build may show a one-time rating dialog once a week has passed since the recorded
 * first start.
 */
package com.garnorio.locker.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnorio.library.util.AppUtils;
import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.TimeSpan;
import com.garnorio.locker.R;
import com.garnorio.locker.adapter.MainPagerAdapter;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.material.dialog.LDialog;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LTabIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    MainPagerAdapter pagerAdapter;
    private LTabIndicator tabIndicator;
    private ViewPager viewPager;
    private LImageButton settingButton;
    /**
     * Compared against the lowercased brand; the manufacturer string is not lowercased, so only a
     * lowercase match counts there.
     */
    private final String brandName = "samsung";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(context, "launch_main_app");
        // 首次启动
        if (PrefsHelper.getInstance().getBoolean("first_launch" + AppUtils.getVersionCode(context, context.getPackageName()), true)) {
            // 统计是否安装了 Google play
            Map<String, String> statMap = new HashMap<>();
            statMap.put("googleplay", String.valueOf(AppUtils.isPlayStoreInstalled(context)));
            MobclickAgent.onEvent(context, "have_googleplay", statMap);
            // 统计旧锁屏用户
            if (AppUtils.isAppInstalled(context, "com.cynad.cma.locker")
                    || AppUtils.isAppInstalled(context, "com.cyou.cma.clockscreen")
                    || AppUtils.isAppInstalled(context, "com.cyou.cma.clockscreen.gp")) {
                MobclickAgent.onEvent(context, "is_old_clocker_user");
            }
            // 设置非首次启动
            PrefsHelper.getInstance().putBoolean("first_launch" + AppUtils.getVersionCode(context, context.getPackageName()), false);
            // The keyguard is switched on only on the app's first launch, not a new version's, and
            // only if it is off. Later launches and updates leave the user's choice alone.
            if (!Settings2.isKeyguardOn() && PrefsHelper.getInstance().getBoolean("first_launch", true)) Settings2.setKeyguard(1);
            PrefsHelper.getInstance().putBoolean("first_launch", false);
            if ((Build.BRAND != null && Build.BRAND.toLowerCase().contains(brandName))
                    || (Build.MANUFACTURER != null && Build.MANUFACTURER.contains(brandName))) {
                // 三星手机首次启动时提示开机启动
                showSamsungBootDialog();
                // Returning here means the rating dialog is not considered on this launch.
                return;
            }
        }
        // The rating prompt is skipped for debuggable builds.
        if (!LogUtil.isDebuggable(context)) {
            showScoreDialog();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        LImageButton headerLeft = (LImageButton) findViewById(R.id.header_left);
        headerLeft.setImageResource(R.drawable.icon_header_logo);
        // Disabled so the logo does nothing when pressed.
        headerLeft.setEnabled(false);
        settingButton = (LImageButton) findViewById(R.id.header_right);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this);
        // The "new" settings icon stays until the "is_password_new_showed" flag is true; onResume
        // repeats this check.
        if (!PrefsHelper.getInstance().getBoolean("is_password_new_showed", false))
            settingButton.setImageResource(R.drawable.icon_header_setting_new);
        else
            settingButton.setImageResource(R.drawable.icon_header_setting);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.app_name);
        tabIndicator = (LTabIndicator) findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(pageListener);
    }

    /**
     * Replays onPageSelected for the current page when the activity returns from the stopped
     * state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (viewPager != null) {
            pageListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.id.header_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    private void showScoreDialog() {
        // Needs the Play Store, the dialog not shown before, and a recorded first start time more
        // than 7 days old. For example, a first start 8 days ago qualifies, while 0 (unrecorded)
        // never does. The flag is set as soon as the dialog is shown, so it never appears again
        // whichever button is pressed.
        if (AppUtils.isPlayStoreInstalled(context) && !PrefsHelper.getInstance().getBoolean("has_showed_score_dialog", false)) {
            long firstLaunchTime = PrefsHelper.getInstance().getLong("first_start_time", 0L);
            if (firstLaunchTime > 0 && System.currentTimeMillis() - firstLaunchTime > TimeSpan.getDayMillis() * 7) {
                new LDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.dialog_msg_score).setPositiveButton(R.string.ok, new MainScoreOkListener(this))
                        .setNegativeButton(R.string.cancel, new MainScoreCancelListener(this)).create().show();
                PrefsHelper.getInstance().putBoolean("has_showed_score_dialog", true);
            }
        }
    }

    /**
     * The dialog appears only if at least one of the two packages is installed, and the OK
     * listener is told which of them are present.
     */
    private void showSamsungBootDialog() {
        // 检测是否安装了电池管理 app
        boolean isPowerManagerInstalled = AppUtils.isAppInstalled(context, "com.samsung.memorymanager");
        boolean isDeviceCareInstalled = AppUtils.isAppInstalled(context, "com.samsung.android.sm");
        if (isPowerManagerInstalled || isDeviceCareInstalled)
            new LDialog.Builder(this).setTitle(R.string.dialog_bootlaunch_title).setMessage(R.string.dialog_bootlaunch_msg_samsung)
                    .setPositiveButton(R.string.dialog_bootlaunch_ok, new MainBootOkListener(this, isPowerManagerInstalled, isDeviceCareInstalled)).setNegativeButton(R.string.iknown, new MainBootCancelListener(this)).create().show();
    }

    /**
     * Assigned at construction, so it exists when initViews registers it and when onRestart
     * replays it.
     */
    ViewPager.OnPageChangeListener pageListener = new MainPageChangeListener(this);

    /**
     * Smoothly scrolls to page index 1; it does nothing if the pager is not yet bound.
     */
    public void selectSecondPage() {
        if (viewPager != null) viewPager.setCurrentItem(1, true);
    }

    /**
     * settingButton is set, because initViews ran in onCreate. Once the flag turns true, the icon
     * changes back to the plain settings icon.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PrefsHelper.getInstance().getBoolean("is_password_new_showed", false))
            settingButton.setImageResource(R.drawable.icon_header_setting);
    }
}
