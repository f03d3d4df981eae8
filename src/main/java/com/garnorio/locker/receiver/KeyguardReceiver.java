/*
 * Dispatches screen-off, screen-on, a recreate-dialog action and next-alarm changes to one
 * KeyguardListener. Separately it subscribes to call-state changes through KeyguardPhoneListener,
 * which updates inCall and calls the same listener. Screen-off is not passed on while inCall is
 * true. startListening and stopListening are guarded by the listening flag, so repeated calls
 * register or unregister only once.
 */
package com.garnorio.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garnorio.library.util.Logger;
import com.garnorio.locker.base.ApplicationController;

public class KeyguardReceiver extends BroadcastReceiver {

	// 是否有电话呼出呼入
	boolean inCall = false;

	/**
	 * Package-private so that KeyguardPhoneListener can call it directly.
	 */
	KeyguardListener listener;

	public KeyguardReceiver(KeyguardListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Logger.error("onReceive-->" + action);
		if (TextUtils.isEmpty(action))
			return;
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Screen-off during a ringing or active call is swallowed, so the listener only sees
			// screen-off when no call is in progress.
			if (!inCall && listener != null) {
				listener.onScreenOff();
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (listener != null)
				listener.onScreenOn();

		} else if(action.equals("com.garnorio.locker.action.recreatedialog")) {
			if (listener != null)
				listener.onRecreateDialog();
		} else if(action.equals("android.app.action.NEXT_ALARM_CLOCK_CHANGED")) {
			if (listener != null)
				listener.onNextAlarmChanged();
		}

	}

	/******************** Pause & resume Listen to phone ********************/

	private boolean listening = false;
	/**
	 * One instance is kept for the receiver's lifetime, because unregistering with LISTEN_NONE
	 * must pass the same listener object that was registered.
	 */
	private PhoneStateListener phoneListener = new KeyguardPhoneListener(this);

	public void startListening() {
		if (!listening) {
			listening = true;
			TelephonyManager telephony = (TelephonyManager) ApplicationController
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void stopListening() {
		if (listening) {
			TelephonyManager telephony = (TelephonyManager) ApplicationController
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			// After this, call states stop arriving, so inCall keeps whatever value it had last.
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			listening = false;
		}
	}

	/********************
	 * 
	 * Keyguard listener
	 * 
	 ********************/

	public interface KeyguardListener {

		/** 屏幕OFF键 */
		void onScreenOff();

		/** 屏幕ON键 */
		void onScreenOn();
		
		void onRecreateDialog();

		void onCallActive();

		void onCallIdle();
		
		void onNextAlarmChanged();

	}

}
