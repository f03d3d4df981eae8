package com.garnorio.locker.activity;

import android.content.Intent;
import android.view.View;

import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.provider.Settings2;

/**
 * The photo button opens the custom wallpapers. The restore button goes back to the system
 * wallpaper (type 0).
 */
class WallpaperClickListener implements View.OnClickListener {
	final WallpaperActivity activity;
	WallpaperClickListener(WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallpaper_choose_photo:
			activity.startActivity(new Intent(activity, CustomWallpaperActivity.class));
			break;
		case R.id.wallpaper_restore:
			Settings2.setWallpaperType(0);
			activity.refreshSelection();
			ToastUtils.showShort(R.string.settings_theme_or_wallpaper_success);
			break;
		}
	}
}
