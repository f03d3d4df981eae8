/*
 * Adds a CheckBox after PreferenceNormal's texts and makes the whole row the click target. A click
 * on the row toggles the box and reports the new state, while setChecked changes it silently.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A settings row with a check box. A click on the enabled row toggles it and tells the listener.
 */
public class PreferenceCheckBox extends PreferenceNormal implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean isChecked);
	}

	private final CheckBox checkBox;

	private OnCheckedChangeListener listener;

	public PreferenceCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkBox = new CheckBox(context);
		// The box itself takes neither clicks nor focus, so every tap lands on the row and goes
		// through onClick.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		addView(checkBox);
		setOnClickListener(this);
	}

	/** Sets the state without telling the listener. */
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// performClick still reaches a disabled view's click listener, so this check is what keeps
		// a disabled row unchanged.
		if (!isEnabled()) {
			return;
		}
		checkBox.toggle();
		if (listener != null) {
			listener.onCheckedChanged(this, checkBox.isChecked());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
	}
}
