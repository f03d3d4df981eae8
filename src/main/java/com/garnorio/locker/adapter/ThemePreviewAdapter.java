/*
 * Pages through one theme's details. Page 0 is an "about" page with designer, date, size and
 * description. Each later page shows one preview image loaded through the theme's own context.
 * Every page is inflated fresh when instantiated, added at index 0 of the container, and removed
 * from the container when destroyed. Pages except image position 1 start scaled to 0.936 with
 * their foreground overlay shown on API 11+. This matches the minimum scale used by
 * ForegroundPageTransformer.
 */
package com.garnorio.locker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.bean.ThemeBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

// 预览主题详细信息
public class ThemePreviewAdapter extends PagerAdapter {
	
	Context context;
	LayoutInflater inflater;
	
	private ThemeBean theme;
	private ImageLoader imageLoader;
	
	/**
	 * Preview images use full-size loading and failure placeholders, RGB_565 decoding and
	 * power-of-two sampling. No cacheInMemory or cacheOnDisk call is made here.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading_thumb).showImageOnFail(R.drawable.loading_failed).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();


	private static class AboutHolder{
			TextView designerView;
			TextView sizeView;
			TextView dateView;
			TextView descriptionView;
			TextView downloadView;
			TextView downloadLabel;
			View labelView;
	}
	
	public ThemePreviewAdapter(Context context, ThemeBean theme){
		super();
		this.theme = theme;
		this.context = context;
		// Layouts are inflated with the application context rather than the context passed in.
		inflater = LayoutInflater.from(context.getApplicationContext());
		imageLoader = ImageLoader.getInstance();
	}
	
	
	/**
	 * For example, three preview URLs give four pages: the about page plus pages 1 to 3. A null
	 * list leaves only the about page.
	 */
	@Override
	public int getCount() {
		// 介绍加预览图的个数
		return theme.getPreviewList() == null ? 1 : theme.getPreviewList().size() + 1;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {		
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// instantiateItem returns the view itself as the key, which is what isViewFromObject's
		// identity check expects.
		return position == 0 ? createAboutPage(container, position) :createImagePreview(container, position);
						
	}
	
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {
		// Both branches remove the page's view. The cast only differs because image pages are
		// RelativeLayouts.
		if(position == 0){
			container.removeView((View)object);
		}
		else{
			container.removeView((RelativeLayout) object);
		}
	}
	
	@SuppressLint("NewApi")
	public View createImagePreview(ViewGroup container , int position){
		RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.layout_theme_preview_imageview, null);
				
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
		
		// The theme's own context reaches the downloader, which reads an assets:// uri from that theme's assets.
		imageLoader.displayImage(theme.getPreviewList().get(position - 1), imageView,
				new DisplayImageOptions.Builder().cloneFrom(displayOptions).extraForDownloader(theme.getThemeContext()).build());
		
		// Image position 1 is left at full scale with its overlay in the layout's default state.
		if(position != 1){
			// setScaleY is only available from HONEYCOMB (API 11). On older versions the overlay
			// is hidden and the page stays unscaled.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				imageLayout.setScaleY(0.936f);
				imageLayout.findViewById(R.id.view_foreground).setVisibility(View.VISIBLE);
			}
			else{
				imageLayout.findViewById(R.id.view_foreground).setVisibility(View.GONE);
			}
		}
		// Passing null layout params lets the container supply its own defaults.
		container.addView(imageLayout, 0, null);		
		return imageLayout;
	}
	
	@SuppressLint("NewApi")
	public View createAboutPage(ViewGroup container, int position){
		AboutHolder holder = new AboutHolder();
		View aboutLayout = inflater.inflate(R.layout.layout_theme_preview_about, null);
		
		holder.designerView = (TextView) aboutLayout.findViewById(R.id.textview_designer);
		holder.descriptionView = (TextView) aboutLayout.findViewById(R.id.textview_theme_introducction);
		holder.dateView = (TextView) aboutLayout.findViewById(R.id.textview_date);
		holder.sizeView = (TextView) aboutLayout.findViewById(R.id.textview_size);
		holder.downloadView = (TextView) aboutLayout.findViewById(R.id.textview_download);
		holder.downloadLabel = (TextView) aboutLayout.findViewById(R.id.lable_download);
		holder.labelView = aboutLayout.findViewById(R.id.lable_view);
		
		
		// Once these lines run, the download count and its label are hidden, and labelView stays
		// visible.
		holder.downloadView.setVisibility(View.VISIBLE);
		holder.labelView.setVisibility(View.VISIBLE);
		holder.downloadLabel.setVisibility(View.GONE);
		holder.designerView.setText(theme.getDesigner());
		holder.dateView.setText(theme.getDateString());
		holder.sizeView.setText(theme.getSizeText());
		holder.downloadView.setVisibility(View.GONE);
		
		holder.descriptionView.setText(theme.getDescription());
		
		// The about page uses the same API 11 gate and 0.936 scale as the image pages.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			aboutLayout.setScaleY(0.936f);
			aboutLayout.findViewById(R.id.view_foreground).setVisibility(View.VISIBLE);
		}
		else{
			aboutLayout.findViewById(R.id.view_foreground).setVisibility(View.GONE);
		}
		container.addView(aboutLayout, 0, null);
		
		return aboutLayout;
	}
}
