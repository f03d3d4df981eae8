/*
 * Shows wallpaper thumbnails in cells of fixed height, and adds a trailing "add" cell when edit
 * mode is off. In edit mode there is no add cell. Selection marks then appear on wallpapers that
 * are neither current nor provided. The current wallpaper always carries an indicator. Thumbnails
 * load from local file paths.
 */
package com.garnorio.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.WallpaperBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 锁屏壁纸的适配器 
 *
 */
public class WallpaperAdapter extends BaseAdapter {

	private DisplayImageOptions displayOptions;

	private List<WallpaperBean> wallpapers;

	private Context context;

	private int itemHeight;//壁纸每一项的尺寸

	private boolean editMode = false;
	
	private class WallpaperHolder {

		View dataLayout;

		// 缩略图
		ImageView imageView;

		// 添加按钮
		ImageView addButton;

		// 当前壁纸指示
		ImageView indicatorView;

		ImageView selectionView;
	}

	public WallpaperAdapter(Context context, List<WallpaperBean> wallpapers) {
		this.context = context;
		this.wallpapers = wallpapers;
		// itemHeight is three quarters of the screen width. For example, 1080 px gives 810.
		itemHeight = (int) (ScreenUtils.getScreenWidth() * 1.5f / 2);

		// Thumbnails are cached in memory, decoded as RGB_565 with power-of-two sampling, and EXIF
		// orientation is not applied.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_thumb).showImageOnFail(R.drawable.loading_failed)
				.cacheInMemory(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	/**
	 * The list must be non-null, since its size is read without a check.
	 */
	@Override
	public int getCount() {
		// 如果不在编辑模式下，需要增加一个添加按钮
		return editMode ? wallpapers.size() : wallpapers.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers cannot fetch beans through the adapter.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallpaperHolder holder;
		// A missing tag is treated like a missing view, so a full inflate happens.
		if (convertView == null || convertView.getTag() == null) {
			holder = new WallpaperHolder();
			convertView = View.inflate(context, R.layout.adapter_wallpaper, null);
			holder.dataLayout = convertView.findViewById(R.id.adapter_wallpaper_data_layout);
			holder.addButton = (ImageView) convertView.findViewById(R.id.adapter_wallpaper_add);
			holder.indicatorView = (ImageView) convertView.findViewById(R.id.adapter_wallpaper_indicate);
			holder.selectionView = (ImageView) convertView.findViewById(R.id.adapter_wallpaper_selection);
			holder.imageView = (ImageView) convertView.findViewById(R.id.adapter_wallpaper_image);
			// Heights are set only at inflate time, which is enough because itemHeight never
			// changes after construction.
			holder.imageView.getLayoutParams().height = itemHeight;
			holder.addButton.getLayoutParams().height = itemHeight;
			convertView.setTag(holder);
		}
		else{
			holder = (WallpaperHolder) convertView.getTag();
			
		}
		// The add cell is the position one past the last wallpaper. It can only be reached when
		// edit mode is off, because getCount then includes it.
		boolean isAdd = (position == wallpapers.size());
		
		holder.dataLayout.setVisibility(isAdd ? View.GONE : View.VISIBLE);
		holder.addButton.setVisibility(isAdd ? View.VISIBLE : View.GONE);
		
		if(!isAdd){
			
			WallpaperBean wallpaperBean = wallpapers.get(position);
			// The selection mark shows only in edit mode, and only for wallpapers that are neither
			// current nor provided. Its selected state is still copied from the bean in every
			// case.
			holder.selectionView.setVisibility(editMode && 
					!wallpaperBean.isCurrentWallpaper() && !wallpaperBean.isProvide() ? View.VISIBLE : View.GONE);
			holder.selectionView.setSelected(wallpaperBean.isSelected());
			
			holder.indicatorView.setVisibility(wallpaperBean.isCurrentWallpaper() ? View.VISIBLE : View.GONE);
			
			ImageLoader.getInstance().displayImage("file://" + wallpaperBean.getThumbPath(), holder.imageView, displayOptions);
		}
		
		return convertView;
	}

	/**
	 * Only stores the flag. The count and the selection marks change the next time getCount and
	 * getView run, for example after notifyDataSetChanged.
	 */
	public void setEditMode(boolean isEdit) {
		this.editMode = isEdit;
	}
}
