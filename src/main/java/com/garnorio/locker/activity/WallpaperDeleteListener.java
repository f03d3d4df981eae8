/*
 * Runs when the delete confirmation is accepted. For each selected wallpaper it deletes the image
 * and thumbnail files if present and removes its database row by original path; if that wallpaper
 * was current, the type falls back to 0. It then leaves edit mode.
 */
package com.garnorio.locker.activity;

import android.content.DialogInterface;

import com.garnorio.locker.bean.WallpaperBean;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.provider.WallpaperDb;

import java.io.File;

class WallpaperDeleteListener implements DialogInterface.OnClickListener {
	final CustomWallpaperActivity activity;
	WallpaperDeleteListener(CustomWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		for (WallpaperBean bean : activity.wallpapers) {
			if (bean.isSelected()) {
				File file = new File(bean.getWallpaperPath());
				if (file.exists()) {
					file.delete();
				}
				file = new File(bean.getThumbPath());
				if (file.exists()) {
					file.delete();
				}
				WallpaperDb.deleteByOriginalPath(bean.getWallpaperPath());
				if (bean.isCurrentWallpaper()) {
					Settings2.setWallpaperType(0);
				}
			}
		}
		activity.setEditMode(false);
    }
}
