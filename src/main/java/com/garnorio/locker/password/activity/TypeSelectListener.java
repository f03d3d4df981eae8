/*
 * Acts on a tapped row of the password type list by its type value rather than its position.
 */
package com.garnorio.locker.password.activity;

import android.content.Intent;

import com.garnorio.locker.password.adapter.PasswordTypeAdapter;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class TypeSelectListener implements PasswordTypeAdapter.OnTypeSelectedListener {

	final PwdSettingActivity activity;

	TypeSelectListener(PwdSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeSelected(int position) {
		int type = activity.typeAdapter.getTypeValue(position);
		Intent intent;
		HashMap<String, String> params;
		switch (type) {
		// Choosing none saves immediately and refreshes the list here, since no other screen
		// opens.
		case 0:
			PasswordUtils.savePassword(0, null);
			params = new HashMap<String, String>();
			params.put("password", "none");
			MobclickAgent.onEvent(
					activity.context, "set_pwd_success", params);
			activity.typeAdapter.notifyDataSetChanged();
			break;
		case 1:
			// Type 0 selects set mode in the PIN screen; the pattern intent carries no extra and
			// falls to the same default.
			intent = new Intent(activity, PasswordPinActivity.class);
			intent.putExtra("type", 0);
			activity.startActivity(intent);
			break;
		case 2:
			intent = new Intent(activity, PasswordPatternActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
