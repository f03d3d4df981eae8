package com.garnorio.locker.keyguard;

import android.view.View;

import com.garnorio.locker.api.Keyguard;
import com.garnorio.locker.util.LogUtil;

import java.lang.reflect.Method;

/**
 * Passes each Keyguard call to the same-named public method of the loader's view. A theme's
 * classes come from another class loader, so the view is never cast; a view without the method
 * is skipped.
 */
public class KeyguardProxy implements Keyguard {

	private LockscreenLoader loader;

	public KeyguardProxy(LockscreenLoader loader) {
		this.loader = loader;
	}

	@Override
	public void setKeyguardCallback(KeyguardCallback callback) {
		invoke("setKeyguardCallback", callback);
	}

	@Override
	public void onResume() {
		invoke("onResume");
	}

	@Override
	public void onPause() {
		invoke("onPause");
	}

	@Override
	public void reset() {
		invoke("reset");
	}

	@Override
	public void cleanUp() {
		invoke("cleanUp");
	}

	@Override
	public void onTimeChanged() {
		invoke("onTimeChanged");
	}

	@Override
	public void onRefreshBatteryInfo(boolean charging, int level) {
		invoke("onRefreshBatteryInfo", charging, level);
	}

	@Override
	public void onMissedCallChanged(int count, long time) {
		invoke("onMissedCallChanged", count, time);
	}

	@Override
	public void onUnreadSmsChanged(int count, long time) {
		invoke("onUnreadSmsChanged", count, time);
	}

	/**
	 * Matches by name and number of parameters only, since a theme declares the parameter types
	 * from its own class loader.
	 */
	private void invoke(String name, Object... args) {
		View view = loader.getView();
		if (view == null) {
			return;
		}
		for (Method method : view.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					method.invoke(view, args);
				} catch (Exception e) {
					LogUtil.log(e);
				}
				return;
			}
		}
	}
}
