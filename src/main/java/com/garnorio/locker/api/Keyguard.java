package com.garnorio.locker.api;

import com.garnorio.locker.keyguard.KeyguardCallback;

/**
 * What the lockscreen dialog asks of a theme's root view. Theme packages come from another class
 * loader, so KeyguardProxy reaches their same-named public methods through reflection.
 */
public interface Keyguard {

	void setKeyguardCallback(KeyguardCallback callback);

	void onResume();

	void onPause();

	void reset();

	void cleanUp();

	void onTimeChanged();

	void onRefreshBatteryInfo(boolean charging, int level);

	void onMissedCallChanged(int count, long time);

	void onUnreadSmsChanged(int count, long time);
}
