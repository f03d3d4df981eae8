/*
 * Maps telephony call states onto the owning KeyguardReceiver by setting its inCall flag and
 * calling its listener's call callbacks.
 */
package com.garnorio.locker.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garnorio.library.util.Logger;

class KeyguardPhoneListener extends PhoneStateListener {
	
	final KeyguardReceiver receiver;
	
	KeyguardPhoneListener(KeyguardReceiver receiver) {
		super();
		this.receiver=receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Any other state value is ignored.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Logger.error("CALL_STATE_IDLE");
			// Clearing inCall lets KeyguardReceiver pass screen-off events on again.
			receiver.inCall = false;
			if(receiver.listener!=null)
				receiver.listener.onCallIdle();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Logger.error("CALL_STATE_RINGING");
			// Ringing and off-hook both count as a call, so an answered incoming call calls
			// onCallActive twice, first on ringing and then on off-hook.
			receiver.inCall = true;
			if(receiver.listener!=null)
				receiver.listener.onCallActive();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Logger.error("CALL_STATE_OFFHOOK");
			receiver.inCall = true;
			if(receiver.listener!=null)
				receiver.listener.onCallActive();
			break;
		}
	}
}
