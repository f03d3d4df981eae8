/*
 * Turns battery-changed broadcasts into a percentage and a charging flag, and passes both to the
 * single listener given at construction.
 */
package com.garnorio.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryChangeReceiver extends BroadcastReceiver {
	
	private BatteryListener listener;
	
	public BatteryChangeReceiver(BatteryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int max = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		int level = -1;
		// The level stays -1 when an extra is missing or the scale is zero. For example, current
		// 45 and max 200 give 4500 / 200 = 22, because integer division truncates 22.5.
		if (current >= 0 && max > 0) {
			level = (current * 100) / max;
		}
		boolean charging = false;
		// An overheating battery is reported as not charging, even while its status is charging or
		// full.
		if (BatteryManager.BATTERY_HEALTH_OVERHEAT != health) {
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
			case BatteryManager.BATTERY_STATUS_FULL:
				charging = true;
				break;
			}
		}
		
		// With a null listener the update is dropped.
		if(listener!=null)
			listener.onBatteryChanged(charging,level);
	}

	public interface BatteryListener {
		void onBatteryChanged(boolean charging, int level);
	}
	
}
