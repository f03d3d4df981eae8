package com.garnorio.locker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a resource or a file into a Bitmap; null when it cannot be decoded.
 */
public class BitmapLoader {

	public static Bitmap load(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
