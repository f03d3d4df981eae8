/*
 * Binds theme beans to list cells showing a thumbnail, name, a "currently used" marker and an
 * "installed" marker. Cell heights come from screen width, minus a horizontal spacing dimension,
 * halved and scaled by a fixed ratio. A bean flagged needAnim slides in once on first bind, with
 * the start offset depending on whether its position is odd or even. The flag is then cleared on
 * the bean.
 */
package com.garnorio.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.ThemeBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/** 检视主题适配器 */
public class ThemeAdapter extends BaseAdapter {

	private Context context; 
	
	private List<ThemeBean> themes;

	/**
	 * Thumbnails are cached in memory only; no disk cache is set. They use loading and failure
	 * placeholders and are decoded as RGB_565 with power-of-two sampling.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_thumb_small)
			.showImageOnFail(R.drawable.loading_failed_small).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	
	private int itemHeight;
	
	public ThemeAdapter(Context context, List<ThemeBean> list) {
		this.context = context;
		this.themes = list;
		// itemHeight = ratio * (screenWidth - spacing) / 2. For example, width 1080 and spacing 32
		// give 1048 / 2 = 524, and 524 * 1.6704545 is about 875.3, stored as 875.
		float ratio = 1.6704545f;

		int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.online_empty_hoizontal);
		itemHeight = (int) (ratio * (ScreenUtils.getScreenWidth() - horizontalSpace) / 2);
	}

	@Override
	public int getCount() {
		return themes == null ? 0 : themes.size();
	}
	
	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeHolder holder;
		// Only a null view triggers inflation. A non-null recycled view is assumed to carry a
		// ThemeHolder tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_locallist_theme, null);
			holder = new ThemeHolder();
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.imageview_theme);
			holder.usingIcon = (ImageView) convertView.findViewById(R.id.imageView_using);
			holder.installedIcon = (ImageView) convertView.findViewById(R.id.adapter_theme_installed);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_themeName);
			convertView.setTag(holder);

		} else {
			holder = (ThemeHolder) convertView.getTag();
		}

		ThemeBean theme = themes.get(position);
		// The theme's own context reaches the downloader, which reads an assets:// uri from that theme's assets.
		ImageLoader.getInstance().displayImage(theme.getThumbnail(), holder.thumbnailView,
				new DisplayImageOptions.Builder().cloneFrom(displayOptions).extraForDownloader(theme.getThemeContext()).build());
		// The "using" marker is set both ways on every bind, so a recycled cell cannot keep the
		// marker of another theme.
		if(theme.isCurrentTheme()){
			holder.usingIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.usingIcon.setVisibility(View.GONE);
		}

		holder.nameView.setText(theme.getThemeName());
		// Text is allowed to wrap instead of scrolling horizontally.
		holder.nameView.setHorizontallyScrolling(false);
		
		// 设置主题高度
		holder.thumbnailView.getLayoutParams().height = itemHeight;
		// Both the thumbnail and the "using" marker take the same computed height, so the marker
		// covers the full thumbnail.
		holder.usingIcon.getLayoutParams().height = itemHeight;
		
		//只有第一次进来时才出现的动画
		if(theme.needAnim){
			
			Animation anim = null;
			
			// Odd positions slide up from two thirds of the row height and even positions from one
			// third.
			if(position % 2 != 0){//位于右侧
				// The height is read from the view at bind time. A freshly inflated view that has
				// not been laid out yet reports 0, which means no offset.
				anim = createSlideAnimation(true, convertView.getHeight());
			}
			else{
				anim = createSlideAnimation(false, convertView.getHeight());
			}
			convertView.startAnimation(anim);
			// The flag is cleared on the bean itself, so scrolling back to the item does not
			// replay the slide.
			theme.needAnim = false;
		}
		// The installed marker shows only when the theme is both online and installed.
		holder.installedIcon.setVisibility(theme.isOnline() && theme.isInstalled() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Builds a 500 ms vertical slide from animTop to 0 with an accelerate–decelerate curve. For
	 * example, a height of 300 gives a start of 200 on the right side and 100 on the left.
	 */
	private Animation createSlideAnimation(boolean isRight, int convertHeight) {
		AnimationSet set = new AnimationSet(true);
		
		int animTop = 0;
		
		if(isRight){
			animTop = convertHeight * 2 / 3; 
		}
		else{
			animTop = convertHeight / 3;
		}
		
		
		Animation start = new TranslateAnimation(0, 0, animTop, 0);
		set.addAnimation(start);
		
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		
		set.setDuration(500);
		
		return set;
	}

	static class ThemeHolder {
		ImageView thumbnailView;
		ImageView usingIcon;
		TextView nameView;
		ImageView installedIcon;
	}

}
