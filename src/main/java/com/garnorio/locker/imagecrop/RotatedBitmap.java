/*
 * Pairs a bitmap with a rotation in degrees and derives the drawing matrix and the size the bitmap
 * occupies once turned; width and height swap only for odd multiples of 90.
 */
package com.garnorio.locker.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

	private int rotation;
	private Bitmap bitmap;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Only the constructor reduces the angle modulo 360; setRotation keeps its value as given.
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Matrix buildMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0) {
			int anchorX = bitmap.getWidth() / 2;
			int anchorY = bitmap.getHeight() / 2;

			// Moves the centre to the origin, rotates, then shifts to the centre of the turned
			// box: 100x60 at 90 gives anchor (50,30) and offset (30,50).
			matrix.preTranslate(-anchorX, -anchorY);
			matrix.postRotate(rotation);
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return matrix;
	}

	public boolean isQuarterTurn() {
		return ((rotation / 90) % 2) != 0;
	}

	public int getRotatedHeight() {
		return bitmap == null ? 0
				: (isQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight());
	}

	public int getRotatedWidth() {
		return bitmap == null ? 0
				: (isQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth());
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
