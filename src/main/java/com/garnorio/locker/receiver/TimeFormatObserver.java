package com.garnorio.locker.receiver;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * @des 监测日期格式和12/24小时制的变化
 */
public class TimeFormatObserver extends ContentObserver {

	private ChangeListener listener;

	public TimeFormatObserver(Handler handler, ChangeListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		// The selfChange flag is dropped; every change, including this app's own, reaches the
		// listener with no arguments.
		if (listener != null) {
			listener.onTimeFormatChanged();
		}
	}

	public interface ChangeListener {
		void onTimeFormatChanged();
	}

}
