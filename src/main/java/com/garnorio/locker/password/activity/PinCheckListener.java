/*
 * Checks an entered PIN against the stored password; a match opens the password settings screen
 * and finishes, and a miss shakes, clears input and shows the incorrect hint. Digit and clear
 * events are ignored.
 */
package com.garnorio.locker.password.activity;

import android.content.Intent;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.widget.PinView;

class PinCheckListener implements PinView.PinCallback {

	final PasswordPinActivity activity;

	PinCheckListener(PasswordPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String input) {
		if (PasswordUtils.isPasswordCorrect(input)) {
			activity.startActivity(new Intent(
					activity.context, PwdSettingActivity.class));
			activity.finish();
		} else {
			activity.pinView.shake();
			activity.pinView.clearInput();
			activity.pinView.setHintText(R.string.password_pin_hint_incorrect);
		}
	}

	@Override
	public void onDigit(int idx) {
	}

	@Override
	public void onClear() {
	}
}
