/*
 * Shows themes offered through online configuration in a grid. loadThemes runs synchronously on
 * the main thread: it reads theme_list as a list of config keys, parses each key's value into a
 * ThemeBean, then filters, sorts and flags the beans and notifies the adapter. If no key list is
 * available at creation, selectSecondPage is called on the host, which must be a MainActivity or
 * the cast fails.
 */
package com.garnorio.locker.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garnorio.library.util.AppUtils;
import com.garnorio.library.util.PrefsHelper;
import com.garnorio.locker.R;
import com.garnorio.locker.activity.MainActivity;
import com.garnorio.locker.adapter.ThemeAdapter;
import com.garnorio.locker.base.OnlineConfig;
import com.garnorio.locker.bean.ThemeBean;
import com.garnorio.locker.util.ThemeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineThemeFragment extends BaseFragment implements Refreshable {

    private GridView gridView;
    List<ThemeBean> themes = new ArrayList<ThemeBean>();
    private ThemeAdapter adapter;

    /**
     * Static, so one flag is shared by every instance; refresh clears it before reloading.
     */
    public static boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ThemeAdapter(context, themes);
        if (!loadThemes()) {
            ((MainActivity) getActivity()).selectSecondPage();
        }
    }

    private boolean loadThemes() {
        themes.clear();
        List<String> themeKeys = OnlineConfig.getConfigObject("theme_list", new ThemeListTypeToken(this).getType());
        // Success depends on the key list alone, so it stays true even when every bean is filtered
        // out.
        boolean success = themeKeys != null && themeKeys.size() > 0;
        if (success) {
            boolean useGoogle = AppUtils.isPlayStoreInstalled(context);
            // Stores the key count taken before filtering. For example, with 10 keys, 4 beans
            // lacking Google support and the Play Store present, 10 is stored and 6 themes are
            // shown.
            PrefsHelper.getInstance().putInt("viewed_themes_count", themeKeys.size());
            for (String key : themeKeys) {
                ThemeBean bean = OnlineConfig.getConfigObject(key, ThemeBean.class);
                // With the Play Store installed, only beans that report Google support are kept;
                // without it, every parsed bean is kept.
                if (bean != null && (!useGoogle || bean.isSupportGoogle())) {
                    themes.add(bean);
                }
            }
            Collections.sort(themes, new ThemeComparator(true));
            for (ThemeBean bean : themes) {
                bean.setIsInstalled(AppUtils.isAppInstalled(context, bean.getPackageName()));
                bean.setIsOnline(true);
            }
        }
        adapter.notifyDataSetChanged();
        return success;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_local_theme, null);
        gridView = (GridView) root.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new OnlineThemeClickListener(this));
        gridView.setAdapter(adapter);
        return root;
    }

    @Override
    public void refresh() {
        // The adapter check prevents a reload before onCreate has created the adapter.
        if (OnlineThemeFragment.needsRefresh || (themes.size() == 0 && adapter != null)) {
            needsRefresh = false;
            loadThemes();
        }
    }
}
