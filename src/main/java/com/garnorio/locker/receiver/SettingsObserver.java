package com.garnorio.locker.receiver;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * @des 监测内容变化
 */
public class SettingsObserver extends ContentObserver {

	private SettingsListener listener;

	public SettingsObserver(Handler handler, SettingsListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Unlike the other observers, this calls super first; the listener still gets no
		// selfChange flag, and a null listener makes this a no-op.
		super.onChange(selfChange);
		if (listener != null) {
			listener.onSettingsChanged();
		}
	}

	public interface SettingsListener {
		void onSettingsChanged();
	}

}
