/*
 * Stores and reads wallpaper records through the content provider at CONTENT_URI, using the
 * columns id, thumb_path, original_path, time and provide. saveWallpaper first deletes any row
 * with the same original path, so each path keeps a single row. getWallpapers returns rows oldest
 * first, deletes rows whose files no longer exist, and flags the row that matches the current
 * wallpaper path. Every method gets its resolver from the ApplicationController singleton, so that
 * instance must exist before any call.
 */
package com.garnorio.locker.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.library.util.Logger;
import com.garnorio.locker.base.ApplicationController;
import com.garnorio.locker.bean.WallpaperBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperDb {
	
	// 壁纸uri
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.garnorio.locker/wallpapers");

	/**
	 * 保存壁纸
	 */
	public static void saveWallpaper(WallpaperBean bean) {
		// Both paths are required, so a null bean or an empty path saves nothing and raises no
		// error.
		if (bean != null
				&& !TextUtils.isEmpty(bean.getThumbPath())
				&& !TextUtils.isEmpty(bean.getWallpaperPath())) {
			
			// 为了防止添加之前的数据重复
			WallpaperDb.deleteByOriginalPath(bean.getWallpaperPath());
			// Because the old row is removed first, saving a path again gives it a fresh time and
			// moves it to the end of the time-ascending list.
			final ContentValues values = new ContentValues();
			values.put("thumb_path", bean.getThumbPath());
			values.put("original_path", bean.getWallpaperPath());
			values.put("time", System.currentTimeMillis());
			// The flag is stored as an integer, and getWallpapers reads only 1 back as true.
			values.put("provide", bean.isProvide() ? 1 : 0);
			ContentResolver resolver = ApplicationController.getInstance()
					.getContentResolver();
			resolver.insert(CONTENT_URI, values);
		}
	}
	
	public static void deleteByOriginalPath(String originalPath) {
		ContentResolver resolver = ApplicationController.getInstance()
				.getContentResolver();
		// String.valueOf turns a null path into the text "null", so a null argument matches only
		// rows holding that literal text and not rows with SQL NULL.
		resolver.delete(CONTENT_URI, "(original_path = ? )", new String[]{String.valueOf(originalPath)});
	}

	/**
	 * 获取壁纸
	 */
	public static List<WallpaperBean> getWallpapers() {
		List<WallpaperBean> beans = new ArrayList<WallpaperBean>();
		Cursor cursor = null;
		try {
			ContentResolver resolver = ApplicationController.getInstance()
					.getContentResolver();
			// Rows come back in order of save time, so the most recently saved or re-saved
			// wallpaper comes last.
			cursor = resolver.query(CONTENT_URI, null, null, null, "time asc");
			// A null or empty cursor leaves the list empty.
			if (cursor != null && cursor.getCount() != 0) {
				WallpaperBean bean;
				String currentPath = null;
				
				// 壁纸类型为1时，获取当前壁纸路径
				if(Settings2.getWallpaperType() == 1) {
					currentPath = Settings2.getWallpaperPath();
				}
				
				while (cursor.moveToNext()) {
					bean = new WallpaperBean();
					bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					bean.setIsProvide(cursor.getInt(cursor.getColumnIndex("provide")) == 1);
					bean.setThumbPath(cursor.getString(cursor.getColumnIndex("thumb_path")));
					bean.setWallpaperPath(cursor.getString(cursor.getColumnIndex("original_path")));
					bean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
					// 添加之前缩略图需要判断是否存在
					if (TextUtils.isEmpty(bean.getWallpaperPath())
							|| TextUtils.isEmpty(bean.getThumbPath())
							|| !new File(bean.getThumbPath()).exists()
							|| !new File(bean.getWallpaperPath()).exists()) {
						// 删除数据库中的记录
						Logger.debug("file not exists-->" + bean.getThumbPath());
						// The stale row is matched by its id, so a row saved in the same
						// millisecond stays.
						ApplicationController
								.getInstance()
								.getContentResolver()
								.delete(CONTENT_URI, "id=?",
										new String[] { String.valueOf(bean.getId())});
						// Rows with missing files are never returned, so each call prunes the
						// table as it reads.
						continue;
					}
					
					// currentPath is set only when the wallpaper type is 1; for any other type no
					// bean is marked current.
					if(!TextUtils.isEmpty(currentPath) && currentPath.equals(bean.getWallpaperPath())) {
						bean.setIsCurrentWallpaper(true);
					}
					
					beans.add(bean);
				}
			}
		} catch (Exception e) {
			// 出错时返回已读取的壁纸
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// If an exception occurs, this is the partial list built before it.
		return beans;
	}


	/**
	 * 是否有壁纸
	 */
	public static boolean hasWallpapers(String path) {
		// Counts all rows without checking files, so this can be true while getWallpapers, after
		// pruning, returns an empty list.
		boolean hasWallpaper = false;
		Cursor cursor = null;
		try {
			ContentResolver resolver = ApplicationController.getInstance()
					.getContentResolver();
			cursor = resolver.query(CONTENT_URI, null, null, null, "time asc");
			if (cursor != null && cursor.getCount() > 0) {
				hasWallpaper = true;
			}
		} catch (Exception e) {
			// On failure the stack trace is printed and false is returned.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return hasWallpaper;
	}
	
}
