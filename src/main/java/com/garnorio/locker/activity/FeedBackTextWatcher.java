/*
 * Keeps the feedback screen's clear button and character counter in step with the text box; only
 * onTextChanged does any work.
 */
package com.garnorio.locker.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FeedBackTextWatcher implements TextWatcher {
	final FeedBackActivity activity;
	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Reads the activity's edit field rather than the text argument. An empty box hides both
		// views; otherwise both are shown and the counter reads length over 300, so 42 characters
		// give "42/300".
		String s = activity.contentEdit.getText().toString();
		if (TextUtils.isEmpty(s)) {
			activity.deleteView.setVisibility(View.INVISIBLE);
			activity.limitText.setVisibility(View.INVISIBLE);
		} else {
			activity.deleteView.setVisibility(View.VISIBLE);
			activity.limitText.setVisibility(View.VISIBLE);
			activity.limitText.setText(activity.contentEdit.getText().length() + "/300");
		}

	}
}
