package com.garnorio.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.garnorio.library.util.FormatUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.RecommendBean;
import com.garnorio.material.listener.OnItemClickCallback;

import java.util.List;

/** 推荐应用适配器 */
public class RecommendAdapter extends BaseAdapter {

	private Context context;

	/**
	 * May be null; getCount then reports no rows.
	 */
	private List<RecommendBean> recommendations;
	private c_2 displayOptions;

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

		displayOptions = new c_2.a_2().a(R.drawable.icon_default_recommen_app)
				.b(R.drawable.icon_default_recommen_app).a(true).b(true).a(Bitmap.Config.RGB_565)
				.a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2).a();	}

	@Override
	public int getCount() {
		return null == recommendations ? 0 : recommendations.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendHolder holder;
		// Only a null view triggers inflation, so any recycled view passed here must carry a
		// RecommendHolder tag.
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
		
		// A null or empty icon URL skips the loader and shows the default icon directly.
		if (!TextUtils.isEmpty(bean.getIcon())) {
			d_2.a().a(bean.getIcon(), holder.iconView, displayOptions, null);
		}
		else{
			holder.iconView.setImageResource(R.drawable.icon_default_recommen_app);
		}

		// A price of exactly 0 shows the free label; any other value goes through formatMoney.
		holder.priceView.setText(bean.getPrice() == 0 ? context.getString(R.string.recommend_price_free) : FormatUtils.formatMoney(bean.getPrice()));
		
		holder.infoView.setText(FormatUtils.nullToEmpty(bean.getInfo()));
		
		// A new listener is set on every bind, so a recycled row clicks through to the bean now at
		// this position.
		convertView.setOnClickListener(new RecommendClickListener(RecommendAdapter.this, bean));

		return convertView;
	}
}
