/*
 * Shows recommended apps as rows with icon, name, price and info text. Each bound row gets a new
 * RecommendClickListener that passes its bean to the optional OnItemClickCallback.
 */
package com.garnorio.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.FormatUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.RecommendBean;
import com.garnorio.material.listener.OnItemClickCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/** 推荐应用适配器 */
public class RecommendAdapter extends BaseAdapter {

	private Context context;

	private List<RecommendBean> recommendations;
	private DisplayImageOptions displayOptions;

	/**
	 * Package-private so that RecommendClickListener can read it. It may be null, in which case
	 * clicks do nothing.
	 */
	OnItemClickCallback callback;

	private class RecommendHolder {
		TextView nameView;
		TextView priceView;
		ImageView iconView;
		TextView infoView;
	}

	public RecommendAdapter(Context context, List<RecommendBean> apps, OnItemClickCallback callback) {
		this.context = context;
		this.recommendations = apps;
		this.callback = callback;

		// Options for the icon load. A default app icon shows while loading and on failure.
		// Results are cached in memory and on disk. Images are decoded as RGB_565 and downsampled
		// by powers of two.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_recommen_app)
				.showImageOnFail(R.drawable.icon_default_recommen_app).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();	}

	@Override
	public int getCount() {
		return null == recommendations ? 0 : recommendations.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return recommendations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendHolder holder;
		// A recycled row is assumed to carry a RecommendHolder tag, because only this method
		// inflates rows for this adapter.
		if (null == convertView) {
			holder = new RecommendHolder();
			convertView = View.inflate(context, R.layout.adapter_recommend, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.recommend_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.recommend_name);
			holder.infoView = (TextView) convertView.findViewById(R.id.recommend_info);
			holder.priceView = (TextView) convertView.findViewById(R.id.recommend_price);
			convertView.setTag(holder);
		} else {
			holder = (RecommendHolder) convertView.getTag();
		}

		RecommendBean bean = recommendations.get(position);

		holder.nameView.setText(FormatUtils.nullToEmpty(bean.getName()));
		
		// An empty or null icon URL skips the image loader and sets the default icon. Without
		// this, a recycled row could keep the previous app's icon.
		if (!TextUtils.isEmpty(bean.getIcon())) {
			ImageLoader.getInstance().displayImage(bean.getIcon(), holder.iconView, displayOptions);
		}
		else{
			holder.iconView.setImageResource(R.drawable.icon_default_recommen_app);
		}

		// A price of exactly 0 shows the "free" string. Any other value is formatted by
		// FormatUtils.formatMoney.
		holder.priceView.setText(bean.getPrice() == 0 ? context.getString(R.string.recommend_price_free) : FormatUtils.formatMoney(bean.getPrice()));
		
		holder.infoView.setText(FormatUtils.nullToEmpty(bean.getInfo()));
		
		// The listener is replaced on every bind, so a recycled row reports the bean at its
		// current position, not the one it was first built for.
		convertView.setOnClickListener(new RecommendClickListener(RecommendAdapter.this, bean));

		return convertView;
	}
}
