/*
 * Shows the themes installed on the device in a grid and keeps that list up to date. onCreate
 * starts a background ThemeLoadTask that scans the installed packages; its result reaches
 * showThemes on the main thread, which fills the shared themes list, sorts it and notifies the
 * adapter. Package broadcasts add or remove single entries through ThemePackageReceiver. Changes
 * at the settings URI re-flag the current theme through ThemeObserver. Both are registered in
 * onCreate and unregistered in onDestroy.
 */
package com.garnorio.locker.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garnorio.library.util.AppUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.adapter.ThemeAdapter;
import com.garnorio.locker.bean.ThemeBean;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.locker.util.ThemeComparator;
import com.garnorio.locker.util.ThemeUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalThemeFragment extends BaseFragment implements Refreshable {

    private GridView gridView;
    ThemeAdapter adapter;
    /**
     * Package-visible so the receiver, observer and click listener can read it. It is handed to
     * the adapter, so every change is made in place and followed by notifyDataSetChanged.
     */
    List<ThemeBean> themes = new ArrayList<ThemeBean>();
    //将加载过程放到后台进行
    private ThemeLoadTask loadTask;
    //主题比较器
    private ThemeComparator comparator;

    /**
     * Set by addTheme and cleared by refresh, so refresh starts a full reload only when a theme
     * has been added since the last refresh.
     */
    private boolean loading = false;

    private BroadcastReceiver packageReceiver = new ThemePackageReceiver(this);
    private ContentObserver themeObserver = new ThemeObserver(this, new Handler());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化gridview使用的adapter
        adapter = new ThemeAdapter(context, themes);
        loadTask = new ThemeLoadTask(this);
        // executeOnExecutor runs the task on the shared thread pool. The API-level check keeps
        // that call off older platforms that lack it, where execute() is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadTask.execute();
        }
        // Set after the task starts but before it can deliver results: onPostExecute runs on the
        // main thread, which cannot reach it until onCreate returns.
        comparator = new ThemeComparator(false);
        // notifyForDescendants is false, so only changes reported for configUri itself reach
        // ThemeObserver.
        context.getContentResolver().registerContentObserver(Settings2.configUri, false, themeObserver);
        //注册应用安装，卸载广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.INSTALL_PACKAGE");
        intentFilter.addAction("android.intent.action.UNINSTALL_PACKAGE");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: data URI, and a filter with these actions but no
        // data scheme would not match them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Builds one entry the same way ThemeLoadTask builds one for an installed package. If the
     * package is not found, nothing is added. If its context or thumbnail cannot be read, the
     * entry is still added, just without a thumbnail.
     */
    public void addTheme(String packageName) {
        loading = true;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            ThemeBean bean = new ThemeBean();
            bean.setIsInstalled(true);
            bean.setDateMillis(pi.firstInstallTime);
            bean.setPackageName(pi.packageName);
            bean.setThemeName(pm.getApplicationLabel(pi.applicationInfo).toString());
            bean.setVersionCode(pi.versionCode);
            bean.setVersionName(pi.versionName);
            bean.setIsCurrentTheme(packageName.equals(Settings2
                    .getCurrentTheme()));
            try {
                bean.setThemeContext(getActivity().createPackageContext(
                        pi.packageName, Context.CONTEXT_IGNORE_SECURITY));
                String[] thumbs = bean.getThemeContext().getAssets().list(pi.packageName + "/thumb");
                // Only the first file listed under "<package>/thumb", as in the full load, is used
                // as the thumbnail.
                if (thumbs != null && thumbs.length > 0) {
                    bean.setThumbnail(ImageDownloader.Scheme.ASSETS.wrap(pi.packageName + "/thumb/" + thumbs[0]));
                }
            } catch (Exception e) {
                LogUtil.log(e);
            }
            themes.add(bean);
            Collections.sort(themes, comparator);
            adapter.notifyDataSetChanged();
        } catch (NameNotFoundException e) {
            LogUtil.log(e);
        }
    }

    /**
     * Linear scan the package receiver uses so that a repeated install broadcast does not add a
     * second entry.
     */
    final boolean hasTheme(String packageName) {
        for (ThemeBean themeBean : themes) {
            if (themeBean.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry with this package name; if none matches, nothing changes.
     */
    public void removeTheme(final String packageName) {
        for (ThemeBean themeBean : themes) {
            if (!packageName.equals(themeBean.getPackageName())) {
                continue;
            }
            // The removal inside the for-each is followed by break, so the iterator never advances
            // after the change and no ConcurrentModificationException is thrown.
            themes.remove(themeBean);
            // When the removed theme was the current one, the setting is set to the default theme
            // and the entry now at index 0 is flagged as current.
            if (themeBean.getPackageName().equals(
                    Settings2.getCurrentTheme())) {
                themes.get(0).setIsCurrentTheme(true);
                Settings2.setCurrentTheme("com.garnorio.locker.theme.default");
            }
            adapter.notifyDataSetChanged();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_local_theme, null);
        gridView = (GridView) root.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new LocalThemeClickListener(this));
        gridView.setAdapter(adapter);
        return root;
    }

    /**
     * Replaces the contents of themes instead of assigning a new list, so every holder of the
     * themes reference sees the new entries, sorted the same way as single additions.
     */
    private void showThemes(List<ThemeBean> list) {
        themes.clear();
        themes.addAll(list);
        Collections.sort(themes, comparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background scan. A cancelled task does not get
        // onPostExecute, so showThemes is not reached after destruction.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // Pairs with the registrations in onCreate; without it the Context would keep sending
        // callbacks to a destroyed fragment.
        context.getContentResolver().unregisterContentObserver(themeObserver);
        context.unregisterReceiver(packageReceiver);
    }

    @Override
    public void refresh() {
        if (loading) {
            loading = false;
            // A new task is built for each reload because an AsyncTask instance can be executed
            // only once.
            loadTask = new ThemeLoadTask(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
        }
    }

    /**
     * Static, and holds the fragment and its activity only through weak references, so a long scan
     * does not keep a destroyed fragment or activity in memory.
     */
    static class ThemeLoadTask extends AsyncTask<Void, Void, List<ThemeBean>> {

        private WeakReference<LocalThemeFragment> fragmentRef;
        private WeakReference<Context> contextRef;

        ThemeLoadTask(LocalThemeFragment fragment) {
            fragmentRef = new WeakReference<LocalThemeFragment>(fragment);
            // The activity is captured when the task is built, so the task must be constructed
            // after the fragment is attached.
            contextRef = new WeakReference<Context>(fragment.getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ThemeBean> doInBackground(Void... params) {
            return loadThemes(params);
        }

        protected List<ThemeBean> loadThemes(Void... params) {
            // Returns null once the activity has been collected; onThemesLoaded then shows
            // nothing.
            if (contextRef == null || contextRef.get() == null) {
                return null;
            }
            String currentTheme = Settings2.getCurrentTheme();
            List<ThemeBean> list = new ArrayList<>();
            PackageManager pm = contextRef.get().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            //添加初始主题
            ThemeBean defaultThemeBean = new ThemeBean();
            defaultThemeBean.setIsInstalled(true);
            defaultThemeBean.setIsCurrentTheme(currentTheme.equals("com.garnorio.locker.theme.default"));
            defaultThemeBean.setPackageName("com.garnorio.locker.theme.default");
            defaultThemeBean.setThemeName(contextRef.get().getString(R.string.theme_default_name));
            defaultThemeBean.setVersionCode(AppUtils.getVersionCode(contextRef.get(), contextRef.get().getPackageName()));
            defaultThemeBean.setVersionName(AppUtils.getVersionName(contextRef.get(), contextRef.get().getPackageName()));
            // The built-in default theme uses this app's own context, so its thumbnail comes from
            // this app's assets under the default theme's folder.
            defaultThemeBean.setThemeContext(contextRef.get());
            try {
                String[] thumbs = defaultThemeBean.getThemeContext().getAssets().list("com.garnorio.locker.theme.default/thumb");
                if (thumbs != null && thumbs.length > 0) {
                    defaultThemeBean.setThumbnail(ImageDownloader.Scheme.ASSETS.wrap("com.garnorio.locker.theme.default/thumb/" + thumbs[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The default theme is the first element before sorting, and its dateMillis is left
            // unset. After it comes each installed package that ThemeUtils.isTheme accepts.
            list.add(defaultThemeBean);
            for (PackageInfo pi : packages) {
                if (ThemeUtils.isTheme(pm, pi.packageName)) {
                    ThemeBean bean = new ThemeBean();
                    bean.setIsInstalled(true);
                    bean.setIsCurrentTheme(currentTheme.equals(pi.packageName));
                    bean.setDateMillis(pi.firstInstallTime);
                    bean.setPackageName(pi.packageName);
                    bean.setThemeName(pm.getApplicationLabel(pi.applicationInfo).toString());
                    bean.setVersionCode(pi.versionCode);
                    bean.setVersionName(pi.versionName);
                    try {
                        // If the package context cannot be created or its assets cannot be listed,
                        // the bean is left without a context or thumbnail, but it is still added.
                        bean.setThemeContext(contextRef.get().createPackageContext(pi.packageName, Context.CONTEXT_IGNORE_SECURITY));
                        String[] thumbs = bean.getThemeContext().getAssets().list(bean.getPackageName() + "/thumb");
                        if (thumbs != null && thumbs.length > 0) {
                            bean.setThumbnail(ImageDownloader.Scheme.ASSETS.wrap(bean.getPackageName() + "/thumb/" + thumbs[0]));
                        }
                    } catch (NameNotFoundException e) {
                        LogUtil.log(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(bean);
                }
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<ThemeBean> list) {
            onThemesLoaded(list);
        }

        protected void onThemesLoaded(List<ThemeBean> list) {
            super.onPostExecute(list);
            // Skips the update when the scan returned null or the fragment has been collected.
            if (list != null && fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showThemes(list);
            }
        }

    }
}
