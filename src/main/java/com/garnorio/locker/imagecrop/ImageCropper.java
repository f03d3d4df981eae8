package com.garnorio.locker.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image (result 9162, the image uri as the result's data) and crops it with
 * CropImageActivity (result 6709, the crop written to the output uri).
 */
public class ImageCropper {

	public static final int REQUEST_PICK = 9162;
	public static final int REQUEST_CROP = 6709;

	static final String EXTRA_ASPECT_X = "aspect_x";
	static final String EXTRA_ASPECT_Y = "aspect_y";
	static final String EXTRA_MAX_X = "max_x";
	static final String EXTRA_MAX_Y = "max_y";

	private Intent cropIntent;

	private ImageCropper(Uri source, Uri output) {
		cropIntent = new Intent();
		cropIntent.setData(source);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
	}

	public static ImageCropper of(Uri source, Uri output) {
		return new ImageCropper(source, output);
	}

	/**
	 * The frame's width to height ratio, e.g. 1080, 1920 for 9:16.
	 */
	public ImageCropper withAspect(int x, int y) {
		cropIntent.putExtra(EXTRA_ASPECT_X, x);
		cropIntent.putExtra(EXTRA_ASPECT_Y, y);
		return this;
	}

	/**
	 * A larger crop is scaled down to fit inside width × height.
	 */
	public ImageCropper withMaxSize(int width, int height) {
		cropIntent.putExtra(EXTRA_MAX_X, width);
		cropIntent.putExtra(EXTRA_MAX_Y, height);
		return this;
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}
}
