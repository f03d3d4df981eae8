/*
 * Shows the about screen: a header, a version line and a list of recommended entries read from
 * online config. BaseActivity.onCreate calls initViews before this onCreate continues, so listView
 * is already bound when setupRecommendList runs. When that config list is absent or empty, a
 * placeholder view is shown instead. startActivity is overridden so that a mailto intent with no
 * matching activity is dropped rather than launched.
 */
package com.garnorio.locker.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.adapter.RecommendAdapter;
import com.garnorio.locker.base.OnlineConfig;
import com.garnorio.locker.bean.RecommendBean;

import java.util.List;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    private TextView versionText;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On false the list is made INVISIBLE, not GONE, so it still takes up layout space while
        // the placeholder shows.
        if (!setupRecommendList()) {
            findViewById(R.id.about_empty_recommend).setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);
        findViewById(R.id.header_left).setOnClickListener(new AboutFinishClickListener(this));
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.about_header_title);
        versionText = (TextView) findViewById(R.id.about_info);
        versionText.setText(getString(R.string.about_version, "1.5.2"));
        listView = (ListView) findViewById(R.id.about_listview);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.id.header_layout;
    }

    /**
     * Returns false when the "recommend_list" config value is null or has no items; otherwise
     * attaches an adapter with a click handler bound to this activity and returns true.
     */
    private boolean setupRecommendList() {
        List<RecommendBean> items = OnlineConfig.getConfigObject("recommend_list",
                new RecommendListTypeToken(this).getType());
        if (items != null && items.size() != 0) {
            listView.setAdapter(new RecommendAdapter(context, items, new RecommendClickHandler(this)));
        } else return false;
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        // The test is a substring match on the intent's toString text. When no activity resolves
        // such an intent the method returns without launching, because starting an unresolvable
        // intent throws ActivityNotFoundException.
        if (intent.toString().contains("mailto")) {
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
            if (list == null || list.size() == 0) return;
        }
        super.startActivity(intent);
    }
}
