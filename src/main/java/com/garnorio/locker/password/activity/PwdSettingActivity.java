/*
 * Lists the password types and marks the current one; a tapped row is handled by
 * TypeSelectListener, which reads typeAdapter directly.
 */
package com.garnorio.locker.password.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.activity.BaseActivity;
import com.garnorio.locker.password.adapter.PasswordTypeAdapter;
import com.garnorio.locker.widget.NoScrollListView;

public class PwdSettingActivity extends BaseActivity
		implements View.OnClickListener {

	PasswordTypeAdapter typeAdapter;
	private NoScrollListView typeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_pwd_settings);
		((TextView) findViewById(R.id.header_title)).setText(R.string.header_title_password);
		findViewById(R.id.header_left).setOnClickListener(this);
		// The adapter reads the current password mode when built, and the listener bound to this
		// activity receives row taps.
		this.typeAdapter = new PasswordTypeAdapter(context,
				new TypeSelectListener(this));
		this.typeList = (NoScrollListView) findViewById(R.id.pwdsettings_category);
		this.typeList.setAdapter(typeAdapter);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.id.header_layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter's override rereads the password mode, so returning from the PIN or pattern
		// screen updates the checked row.
		this.typeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			finish();
			break;
		}
	}
}
