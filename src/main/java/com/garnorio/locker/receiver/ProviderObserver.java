/*
 * Forwards every content change notification, ignoring selfChange, to one ProviderListener, which
 * runs on the handler given at construction.
 */
package com.garnorio.locker.receiver;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * @des 监测内容变化
 */
public class ProviderObserver extends ContentObserver {

	private ProviderListener listener;

	public ProviderObserver(Handler handler, ProviderListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (listener != null) {
			listener.onProviderChanged();
		}
	}

	public interface ProviderListener {
		void onProviderChanged();
	}

}
