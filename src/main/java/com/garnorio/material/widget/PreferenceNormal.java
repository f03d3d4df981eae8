/*
 * Builds a horizontal row whose first child is a weighted vertical block holding a title and a
 * summary TextView; subclasses add their own views after it. Both texts come from the
 * android-namespace attributes title and summary, as string resources or literal values. Later
 * setters can replace them. setEnabled passes the state down, so both texts draw as enabled or
 * disabled together.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: title and summary, taken from the XML attributes android:title and
 * android:summary.
 */
public class PreferenceNormal extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final TextView titleView;

	private final TextView summaryView;

	public PreferenceNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		// Sixteen dp on the sides and 8 dp top and bottom, with a 64 dp minimum height; at density
		// 2.0 that is 32 px, 16 px and 128 px.
		setPadding(padding, padding / 2, padding, padding / 2);
		setMinimumHeight(padding * 4);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(16);
		summaryView = new TextView(context);
		summaryView.setTextSize(13);
		texts.addView(titleView);
		texts.addView(summaryView);
		// Width 0 with weight 1 lets the texts take all the space left after views added later,
		// such as a check box.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titleView.setText(readText(attrs, "title"));
		setSummaryText(readText(attrs, "summary"));
	}

	private String readText(AttributeSet attrs, String name) {
		int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
		// A reference such as a string resource yields a nonzero id and is resolved; otherwise the
		// raw value is used, which is null when the attribute is absent.
		return resId != 0 ? getContext().getString(resId) : attrs.getAttributeValue(ANDROID_NS, name);
	}

	public void setSummary(int resId) {
		setSummaryText(getContext().getString(resId));
	}

	/** An empty summary hides the summary line. */
	public void setSummaryText(String summary) {
		summaryView.setText(summary);
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
	}

	/** A drawable after the title (null removes it). */
	public void setTitleDrawable(Drawable drawable) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public void setTitleDrawablePadding(int padding) {
		titleView.setCompoundDrawablePadding(padding);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
	}
}
