package com.garnorio.locker.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.library.util.AppUtils;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.adapter.ForegroundPageTransformer;
import com.garnorio.locker.adapter.ThemePreviewAdapter;
import com.garnorio.locker.bean.ThemeBean;
import com.garnorio.locker.pager.PageChangeListener;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.theme.OnlineThemeFragment;
import com.garnorio.material.widget.LImageButton;

/**
 * 主题详情：预览、应用、下载、卸载。打开时 extra "theme" 为 ThemeBean。
 */
public class ThemeDetailActivity extends BaseActivity implements View.OnClickListener {

    private ThemeBean theme;
    private LImageButton deleteButton;
    private Button actionButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_theme_detail);
        theme = (ThemeBean) getIntent().getSerializableExtra("theme");
        findViewById(R.id.header_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(theme.getThemeName());
        deleteButton = (LImageButton) findViewById(R.id.header_right);
        deleteButton.setImageResource(R.drawable.icon_header_themedetail_delete);
        deleteButton.setOnClickListener(this);
        actionButton = (Button) findViewById(R.id.theme_detail_action);
        actionButton.setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.theme_detail_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.theme_detail_pager);
        viewPager.setAdapter(new ThemePreviewAdapter(this, theme));
        viewPager.setPageTransformer(true, new ForegroundPageTransformer());
        viewPager.setOnPageChangeListener(new PageChangeListener(layout));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.id.header_layout;
    }

    /**
     * The bean's installed and current flags are transient and do not come through the intent,
     * so they are read again here; this also follows an install, uninstall or apply made meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    private void refreshState() {
        boolean isDefault = "com.garnorio.locker.theme.default".equals(theme.getPackageName());
        theme.setIsInstalled(isDefault || AppUtils.isAppInstalled(context, theme.getPackageName()));
        theme.setIsCurrentTheme(theme.getPackageName().equals(Settings2.getCurrentTheme()));
        // 默认主题不能卸载
        deleteButton.setVisibility(theme.isInstalled() && !isDefault ? View.VISIBLE : View.GONE);
        if (theme.isCurrentTheme()) {
            actionButton.setText(R.string.theme_detail_in_use);
            actionButton.setEnabled(false);
        } else {
            actionButton.setText(theme.isInstalled() ? R.string.theme_detail_apply : R.string.theme_detail_download);
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                AppUtils.uninstallApp(context, theme.getPackageName());
                break;
            case R.id.theme_detail_action:
                if (theme.isInstalled()) {
                    Settings2.setCurrentTheme(theme.getPackageName());
                    ToastUtils.showShort(R.string.settings_theme_or_wallpaper_success);
                    refreshState();
                } else {
                    // 下载后返回时在线列表需要刷新安装标记
                    OnlineThemeFragment.needsRefresh = true;
                    AppUtils.gotoMarket(context, theme.getPackageName());
                }
                break;
        }
    }
}
