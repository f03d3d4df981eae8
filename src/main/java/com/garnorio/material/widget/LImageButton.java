/*
 * ImageButton subclass with no added behaviour; the AttributeSet constructor lets layouts inflate
 * it from XML.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button of headers.
 */
public class LImageButton extends ImageButton {

	public LImageButton(Context context) {
		super(context);
	}

	public LImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
