/*
 * Sets up every screen in a fixed order: it forces portrait, removes the title bar, creates the
 * activity, applies the status bar helper, then calls the subclass's initViews (which sets the
 * content view). Last, it pads the header view so a translucent status bar does not cover it.
 * Orientation can be changed only once per instance, and onResume and onPause report each screen
 * to analytics.
 */
package com.garnorio.locker.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.library.util.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 需要重写
     */
    protected abstract void initViews();

    public Context context;

    /**
     * 设置Header View的id，大于0时会调整其顶部padding防止状态栏遮挡
     *
     * @return Header View的id
     */
    protected abstract int getHeaderLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 默认竖屏，可被子类覆盖
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before content is set, so this comes before initViews
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Assigned before initViews so subclasses can use context there and in their
        // field-dependent setup.
        context = this;
        StatusBarHelper.apply(this);
        initViews();
        // The header is padded only when its id is positive, the status bar is translucent and the
        // view exists, so a subclass returning 0 opts out.
        if (getHeaderLayoutId() > 0 && StatusBarHelper.isTranslucent() && findViewById(getHeaderLayoutId()) != null) {
            findViewById(getHeaderLayoutId()).setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Set by the first call that gets through; it is never reset, so later calls are ignored.
     */
    private boolean orientationLocked = false;

    /**
     * Only the first request takes effect. If onCreate has just locked portrait, a later subclass
     * request for landscape does nothing. If the activity was already portrait, onCreate skips the
     * call and the lock stays open for one later request.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (!orientationLocked) {
            super.setRequestedOrientation(requestedOrientation);
            orientationLocked = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
