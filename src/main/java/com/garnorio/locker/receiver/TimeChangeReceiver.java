package com.garnorio.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @des 时间变化（每分钟、时间或时区修改）时通知监听器
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	private TimeListener listener;

	public TimeChangeReceiver(TimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onTimeTick();
		}
	}

	public interface TimeListener {
		void onTimeTick();
	}

}
