/*
 * Starts KeyguardService after boot, user unlock, connectivity changes and date changes, but only
 * when Settings2.isKeyguardOn. It also handles two app restart actions, each of which logs an
 * analytics event. The theme restart schedules the service to start one second later and then ends
 * the current process.
 */
package com.garnorio.locker.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garnorio.library.util.Logger;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 开机自启动receiver
 *
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored.
		if (TextUtils.isEmpty(action))
			return;
		Logger.error("onReceive-->" + action);
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			if (Settings2.isKeyguardOn()) {
				context.startService(new Intent(context, KeyguardService.class));
			}
		} else if (action.equals(Intent.ACTION_USER_PRESENT)
				|| action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
				|| action.equals(Intent.ACTION_DATE_CHANGED)) {
			// Starting a service that is already running sends it another start command rather
			// than creating a second instance, so these repeated events are harmless.
			if (Settings2.isKeyguardOn()) {
				context.startService(new Intent(context, KeyguardService.class));
			}
		} else if (action.equals("com.garnorio.locker.action.restart.fromtheme")) {
			// 如果从主题跳回，启动然后off
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "theme");
			MobclickAgent.onEvent(context, "restart_app", map);
			// Lets the analytics library save its pending data before the process is ended below.
			MobclickAgent.onKillProcess(context);
			if (Settings2.isKeyguardOn()) {
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// With request code 0 and no flags, the alarm carries a plain start of
				// KeyguardService.
				PendingIntent keyguardOnIntent = PendingIntent.getService(
						context, 0, new Intent(context, KeyguardService.class),
						0);
				// RTC_WAKEUP uses wall-clock time plus 1000 ms, so the service starts about one
				// second after the process is gone, even if the device is asleep, because the
				// alarm is held by the system.
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + 1000L, keyguardOnIntent);
			}
			android.os.Process.killProcess(android.os.Process.myTid());
			System.exit(0);

		} else if (action.equals("com.garnorio.locker.action.restart")) {
			// The main restart only logs the event and starts the service directly. It does not
			// end the process.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "main");
			MobclickAgent.onEvent(context, "restart_app", map);
			if (Settings2.isKeyguardOn()) {
				context.startService(new Intent(context, KeyguardService.class));
			}
		}
	}
}
