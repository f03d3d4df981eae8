/*
 * Two-step PIN setup: the first non-empty input is held in firstPin, a matching second input is
 * saved as mode 1 and closes the activity, and a differing one shakes and clears while keeping
 * firstPin. Digit taps start an image pick for that digit.
 */
package com.garnorio.locker.password.activity;

import android.text.TextUtils;

import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.imagecrop.ImageCropper;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.widget.PinView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PinSetListener implements PinView.PinCallback {

	final PasswordPinActivity activity;

	PinSetListener(PasswordPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String input) {
		// Empty input only clears the view, without touching firstPin.
		if (TextUtils.isEmpty(input)) {
			activity.pinView.clearInput();
		} else if (TextUtils.isEmpty(activity.firstPin)) {
			activity.firstPin = input;
			activity.pinView.setHintText(R.string.password_pin_hint_input_again);
			activity.pinView.clearInput();
		} else if (activity.firstPin.equals(input)) {
			ToastUtils.showShort(R.string.password_set_successful);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("password", "pin");
			MobclickAgent.onEvent(
					activity.context, "set_pwd_success", params);
			PasswordUtils.savePassword(1, input);
			activity.finish();
		} else {
			activity.pinView.shake();
			activity.pinView.clearInput();
			activity.pinView.setHintText(R.string.password_pin_hint_not_match);
		}
	}

	@Override
	public void onDigit(int idx) {
		// Recorded before picking so the crop result is attached to this digit's slot.
		activity.currentSlot = idx;
		ImageCropper.pickImage(activity);
	}

	@Override
	public void onClear() {
	}
}
