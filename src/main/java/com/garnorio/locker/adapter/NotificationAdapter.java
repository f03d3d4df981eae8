/*
 * Binds a list of lock-screen notifications to rows showing icon, title, content and formatted
 * time. Rows reuse a tagged holder to skip repeated view lookups. A null list counts as empty.
 */
package com.garnorio.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.bean.AppNotification;
import com.garnorio.library.util.FormatUtils;

import java.util.List;

/** 锁屏通知适配器 */
public class NotificationAdapter extends BaseAdapter {
	private Context context;
	List<AppNotification> notifications;

	private int itemHeight = 116;

	public NotificationAdapter(Context context, List<AppNotification> notifications) {
		this.context = context;
		this.notifications = notifications;

		// The height is 0.090625 of the screen height. For example, a 1280 px screen gives 116,
		// the same as the field's initial value.
		itemHeight = (int) (ScreenUtils.getScreenHeight() * 0.090625f);

	}

	@Override
	public int getCount() {
		return notifications == null ? 0 : notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotification(position);
	}

	/**
	 * Returns null when the list is null. It also returns null when get() throws, for example on
	 * an out-of-range position, after printing the stack trace.
	 */
	public AppNotification getNotification(int position){
		AppNotification appNotification = null;
		if (null == notifications) {
			appNotification = null;
		}else {
			try {
				appNotification = notifications.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return appNotification;
	}
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This reads the list directly, unlike getNotification. It depends on the position being
		// below getCount(), and on the list being non-null.
		final AppNotification notification = notifications.get(position);
		NotificationHolder holder;

		// A recycled view is reused only if its tag is a NotificationHolder. Any other tag, or no
		// view at all, leads to a fresh inflate.
		if (convertView == null || !(convertView.getTag() instanceof NotificationHolder)) {

			holder = new NotificationHolder();
			convertView = View.inflate(context, R.layout.adapter_notification_default, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.notification_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.notification_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.notification_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.notification_time);

			convertView.setTag(holder);

		} else {
			holder = (NotificationHolder) convertView.getTag();
			// 这个回收
		}

		// The icon, content and time views are forced visible on every bind, whatever state a
		// recycled row carried.
		holder.contentView.setVisibility(View.VISIBLE);
		holder.iconView.setVisibility(View.VISIBLE);
		holder.timeView.setVisibility(View.VISIBLE);

		holder.iconView.setImageBitmap(notification.getLogo());


		holder.titleView.setText(notification.getTitle());
		holder.contentView.setText(notification.getContent());
		// The raw time value goes through FormatUtils.formatTime to produce the displayed text.
		holder.timeView.setText(FormatUtils.formatTime(notification.getTime()));

		return convertView;
	}

	/**
	 * Caches the four child views of one row so a recycled row skips findViewById.
	 */
	private class NotificationHolder {

		ImageView iconView;
		TextView titleView;
		TextView contentView;
		TextView timeView;
	}
}
