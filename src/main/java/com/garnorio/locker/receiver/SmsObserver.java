package com.garnorio.locker.receiver;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * @des 监测短信彩信的变化
 */
public class SmsObserver extends ContentObserver {

	private SmsListener listener;

	public SmsObserver(Handler handler, SmsListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Unlike the other observers, this calls super first; the listener still gets no
		// selfChange flag, and a null listener makes this a no-op.
		super.onChange(selfChange);
		if (listener != null) {
			listener.onSmsChanged();
		}
	}

	public interface SmsListener {
		void onSmsChanged();
	}

}
