package com.garnorio.locker.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.locker.R;
import com.garnorio.locker.activity.BaseActivity;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image in the intent's data to the aspect and size that ImageCropper put in the extras.
 * Done writes a JPEG to the EXTRA_OUTPUT uri and returns RESULT_OK; Cancel or Back returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Larger images are subsampled on decode until both sides fit this.
	 */
	private static final int MAX_DECODE_SIZE = 2048;

	private CropImageView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri source = getIntent().getData();
		Bitmap bitmap = decode(source);
		// An image that cannot be read ends the crop as cancelled.
		if (bitmap == null) {
			finish();
			return;
		}
		cropView.setImage(new RotatedBitmap(bitmap, readRotation(source)),
				getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_X, 1), getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 1));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_crop_image);
		findViewById(R.id.header_left).setOnClickListener(this);
		ImageView doneButton = (ImageView) findViewById(R.id.header_right);
		doneButton.setImageResource(R.drawable.icon_header_done);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(this);
		cropView = (CropImageView) findViewById(R.id.crop_image_view);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.id.header_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.header_right:
			Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Bitmap cropped = cropView.crop(getIntent().getIntExtra(ImageCropper.EXTRA_MAX_X, 0),
					getIntent().getIntExtra(ImageCropper.EXTRA_MAX_Y, 0));
			OutputStream out = null;
			try {
				out = getContentResolver().openOutputStream(output);
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(out);
			}
			finish();
			break;
		}
	}

	private Bitmap decode(Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			closeQuietly(in);
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > MAX_DECODE_SIZE
					|| options.outHeight / options.inSampleSize > MAX_DECODE_SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * The clockwise turn from the image's EXIF orientation. Content uris are read this way only
	 * from API 24; before that they count as upright.
	 */
	private int readRotation(Uri uri) {
		InputStream in = null;
		try {
			ExifInterface exif;
			if ("file".equals(uri.getScheme())) {
				exif = new ExifInterface(uri.getPath());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				in = getContentResolver().openInputStream(uri);
				exif = new ExifInterface(in);
			} else {
				return 0;
			}
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			closeQuietly(in);
		}
	}

	private void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
