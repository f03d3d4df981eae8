/*
 * Task posted with a delay that resets the activity's pattern view, wiping the drawn pattern.
 */
package com.garnorio.locker.password.activity;

class ClearPatternRunnable implements Runnable {

	final PasswordPatternActivity activity;

	ClearPatternRunnable(PasswordPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.patternView.reset();
	}

}
