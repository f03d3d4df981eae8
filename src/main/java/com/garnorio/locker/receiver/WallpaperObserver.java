package com.garnorio.locker.receiver;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * @des 监测内容变化
 */
public class WallpaperObserver extends ContentObserver {

	private ChangeListener listener;

	public WallpaperObserver(Handler handler, ChangeListener listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		// The selfChange flag is dropped; every change, including this app's own, reaches the
		// listener with no arguments.
		if (listener != null) {
			listener.onContentChanged();
		}
	}

	public interface ChangeListener {
		void onContentChanged();
	}

}
