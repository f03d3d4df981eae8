/*
 * Handles pattern input while a new pattern is being set. The first valid pattern is held in the
 * activity's firstPattern, a matching second one is saved as mode 2 and ends the activity, and a
 * mismatch shakes and schedules a reset. Tapping a dot starts an image pick for that dot.
 */
package com.garnorio.locker.password.activity;

import android.text.TextUtils;

import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.imagecrop.ImageCropper;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.widget.PatternView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PatternSetListener implements PatternView.PatternListener {

	final PasswordPatternActivity activity;

	PatternSetListener(PasswordPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
		activity.patternView.removeCallbacks(activity.clearTask);
		activity.patternView
				.setHintText(R.string.password_pattern_hint_release_finger);
	}

	@Override
	public void onPatternReset() {
		activity.patternView.removeCallbacks(activity.clearTask);
	}

	@Override
	public void onPatternComplete(String pattern) {
		if (pattern.length() < 4) {
			activity.patternView.setHintText(activity.getString(
					R.string.password_pattern_hint_too_short,
					4));
			activity.patternView.shake();
			activity.scheduleClear();
			return;
		}

		// Empty or null firstPattern marks this as the first entry; the view is reset at once so
		// the confirmation can be drawn.
		if (TextUtils.isEmpty(activity.firstPattern)) {
			activity.firstPattern = pattern;
			activity.patternView.reset();
			activity.patternView
					.setHintText(R.string.password_pattern_hint_input_again);
		} else if (activity.firstPattern.equals(pattern)) {
			ToastUtils.showShort(R.string.password_set_successful);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("password", "pattern");
			MobclickAgent.onEvent(
					activity.context, "set_pwd_success", params);
			PasswordUtils.savePassword(2, pattern);
			activity.finish();
		} else {
			activity.patternView
					.setHintText(R.string.password_pattern_not_match);
			activity.patternView.shake();
			activity.scheduleClear();
		}
	}

	@Override
	public void onDotSelected(int dot) {
		// Stored before the pick so onActivityResult knows which dot the cropped image belongs to.
		activity.currentSlot = dot;
		ImageCropper.pickImage(activity);
	}
}
