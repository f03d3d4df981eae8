package com.garnorio.locker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders on external storage. Each is an absolute path ending with "/", so a file name can be
 * appended directly. THUMB_DIR lies inside WALLPAPER_DIR.
 */
public class StoragePaths {

	private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/garnorio_locker/";

	public static final String WALLPAPER_DIR = ROOT_DIR + "wallpaper/";

	public static final String THUMB_DIR = WALLPAPER_DIR + "thumb/";

	public static final String patternDir = ROOT_DIR + "pattern/";

	public static final String pinDir = ROOT_DIR + "pin/";

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Creates the folder and any missing parents.
	 */
	public static void makeDirs(String dir) {
		new File(dir).mkdirs();
	}

	/**
	 * Copies the stream into the file and closes both. A failure is only logged.
	 */
	public static void copyStream(InputStream in, String path) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("compress failed: " + path);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Decodes the file scaled to width × height, subsampling first so a large image is never
	 * decoded whole. Null when the file cannot be decoded.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
