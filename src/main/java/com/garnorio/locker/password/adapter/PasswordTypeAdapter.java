/*
 * Adapter for a fixed list of three password types, each row showing its name and a check mark on
 * the type equal to the stored password mode. Rows keep their child views in a ViewHolder on the
 * tag, and each bind attaches a click listener that forwards the row position to the
 * OnTypeSelectedListener. The stored mode is read at construction and again on every
 * notifyDataSetChanged.
 */
package com.garnorio.locker.password.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;

public class PasswordTypeAdapter extends BaseAdapter {

	public static interface OnTypeSelectedListener {
		void onTypeSelected(int position);
	}

	// 0 = none, 1 = PIN, 2 = pattern
	private int[] typeValues = new int[] { 0, 1, 2 };
	private Context context;
	/**
	 * Read by TypeClickListener, which skips the call when it is null.
	 */
	OnTypeSelectedListener listener;
	private int currentType = 0;

	public PasswordTypeAdapter(Context context, OnTypeSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		this.currentType = PasswordUtils.getPasswordMode();
	}

	@Override
	public int getCount() {
		return typeValues.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getTypeValue(int position) {
		return typeValues[position];
	}

	@Override
	public void notifyDataSetChanged() {
		this.currentType = PasswordUtils.getPasswordMode();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = typeValues[position];
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_pwd_category, null);
			holder.checkBox = (CheckedTextView) convertView
					.findViewById(R.id.adapter_pwdtype_checkbox);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_pwdtype_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.checkBox.setChecked(type == currentType);
		holder.nameView.setText(getTypeName(context, type));
		// A new listener on each bind, since a recycled row may now show a different position.
		convertView.setOnClickListener(new TypeClickListener(this, position));
		return convertView;
	}

	public static String getTypeName(Context context, int typeValue) {
		String result = "";
		switch (typeValue) {
		case 0:
			result = context.getString(R.string.password_type_none);
			break;
		case 1:
			result = context.getString(R.string.password_type_pin);
			break;
		case 2:
			result = context.getString(R.string.password_type_pattern);
			break;
		// Unknown values fall back to the none label.
		default:
			result = context.getString(R.string.password_type_none);
			break;
		}
		return result;
	}

	private class ViewHolder {
		CheckedTextView checkBox;
		TextView nameView;
	}

}
