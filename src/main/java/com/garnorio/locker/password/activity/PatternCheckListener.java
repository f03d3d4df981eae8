/*
 * Handles pattern input when the activity checks the stored password: a correct pattern opens the
 * password settings screen and closes this one, and anything else shakes the view, shows a hint
 * and schedules a reset.
 */
package com.garnorio.locker.password.activity;

import android.content.Intent;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.widget.PatternView;

class PatternCheckListener implements PatternView.PatternListener {

	final PasswordPatternActivity activity;

	PatternCheckListener(PasswordPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
		// Cancels a pending reset so a new drawing is not wiped while the finger is down.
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
		// Patterns under 4 characters are rejected before the stored password is consulted; 4 is
		// also formatted into the hint text.
		if (pattern.length() < 4) {
			activity.patternView.setHintText(activity.getString(
					R.string.password_pattern_hint_too_short,
					4));
			activity.patternView.shake();
			activity.scheduleClear();
			return;
		} else {
			if (PasswordUtils.isPasswordCorrect(pattern)) {
				activity.startActivity(new Intent(
						activity.context, PwdSettingActivity.class));
				activity.finish();
			} else {
				activity.patternView.shake();
				activity.patternView
						.setHintText(R.string.password_pattern_hint_incorrect);
				activity.scheduleClear();
			}
		}
	}

	@Override
	public void onDotSelected(int dot) {
	}
}
