/*
 * Handles taps on the custom wallpaper grid, behaving differently in edit mode and normal mode.
 */
package com.garnorio.locker.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.WallpaperBean;
import com.garnorio.locker.imagecrop.ImageCropper;
import com.garnorio.locker.provider.Settings2;
import com.umeng.analytics.MobclickAgent;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
	final CustomWallpaperActivity activity;
	WallpaperItemClickListener(CustomWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// In edit mode a tap toggles a wallpaper's selection for deletion; items where isProvide
		// is true cannot be marked here.
		if (activity.editMode) {
			WallpaperBean wallpaperBean = activity.wallpapers.get(position);
			if (!wallpaperBean.isProvide()) {
				wallpaperBean.setSelected(!wallpaperBean.isSelected());
				activity.wallpaperAdapter.notifyDataSetChanged();
			}
		} else {
			// The position just past the last wallpaper is the add tile: with 5 wallpapers,
			// position 5 records the time and starts image picking.
			if (position == activity.wallpapers.size()) {
				activity.wallpaperTime = System.currentTimeMillis();
				ImageCropper.pickImage(activity);
			} else {
				String path = activity.wallpapers.get(position).getWallpaperPath();
				// A wallpaper with a path that is not already current becomes the custom
				// wallpaper, after which the list refreshes and a toast confirms; tapping the
				// current wallpaper does nothing.
				if (!TextUtils.isEmpty(path) && !activity.wallpapers.get(position).isCurrentWallpaper()) {
					MobclickAgent.onEvent(activity.context, "config_custom_wallpaper");
					Settings2.setWallpaperType(1);
					Settings2.setWallpaperPath(activity.wallpapers.get(position).getWallpaperPath());
					activity.refreshList();
					ToastUtils.showShort(R.string.settings_theme_or_wallpaper_success);
				}
			}
		}
    }
}
