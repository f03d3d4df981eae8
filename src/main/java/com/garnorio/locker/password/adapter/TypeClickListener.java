/*
 * Click handler for one adapter row; forwards its fixed position to the adapter's listener if one
 * is set.
 */
package com.garnorio.locker.password.adapter;

import android.view.View;

class TypeClickListener implements View.OnClickListener {

	final PasswordTypeAdapter adapter;
	final int position;

	TypeClickListener(PasswordTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onTypeSelected(position);
		}
	}
}
