package com.garnorio.locker.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the image upright, fitted and centred, with the crop frame over it. The frame keeps its
 * size; a drag moves it inside the image. The frame is kept in upright image pixels.
 */
public class CropImageView extends View {

	private RotatedBitmap image;
	private RectF frame = new RectF();
	private float scale = 1;
	private float lastX;
	private float lastY;
	private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint shadePaint = new Paint();
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/**
	 * The frame starts as the largest one of aspectX:aspectY that fits the image, centred. For a
	 * 1000 × 800 image and 1:1 that is 800 × 800 at (100, 0).
	 */
	void setImage(RotatedBitmap image, int aspectX, int aspectY) {
		this.image = image;
		float width = image.getRotatedWidth();
		float height = image.getRotatedHeight();
		float frameWidth = width;
		float frameHeight = width * aspectY / aspectX;
		if (frameHeight > height) {
			frameHeight = height;
			frameWidth = height * aspectX / aspectY;
		}
		frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
		invalidate();
	}

	/**
	 * The framed part, scaled down (never up) to fit inside maxWidth × maxHeight.
	 */
	Bitmap crop(int maxWidth, int maxHeight) {
		float outScale = Math.min(1f, Math.min(maxWidth / frame.width(), maxHeight / frame.height()));
		Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(frame.width() * outScale)),
				Math.max(1, Math.round(frame.height() * outScale)), Bitmap.Config.ARGB_8888);
		Matrix matrix = image.buildMatrix();
		matrix.postTranslate(-frame.left, -frame.top);
		matrix.postScale(outScale, outScale);
		new Canvas(out).drawBitmap(image.getBitmap(), matrix, bitmapPaint);
		return out;
	}

	private float offsetX() {
		return (getWidth() - image.getRotatedWidth() * scale) / 2;
	}

	private float offsetY() {
		return (getHeight() - image.getRotatedHeight() * scale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null) {
			return;
		}
		scale = Math.min((float) getWidth() / image.getRotatedWidth(), (float) getHeight() / image.getRotatedHeight());
		Matrix matrix = image.buildMatrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(offsetX(), offsetY());
		canvas.drawBitmap(image.getBitmap(), matrix, bitmapPaint);

		float left = offsetX() + frame.left * scale;
		float top = offsetY() + frame.top * scale;
		float right = offsetX() + frame.right * scale;
		float bottom = offsetY() + frame.bottom * scale;
		// Darken everything outside the frame.
		canvas.drawRect(0, 0, getWidth(), top, shadePaint);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, top, left, bottom, shadePaint);
		canvas.drawRect(right, top, getWidth(), bottom, shadePaint);
		canvas.drawRect(left, top, right, bottom, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Screen movement in image pixels, stopped at the image edges.
			float dx = (event.getX() - lastX) / scale;
			float dy = (event.getY() - lastY) / scale;
			dx = Math.max(-frame.left, Math.min(dx, image.getRotatedWidth() - frame.right));
			dy = Math.max(-frame.top, Math.min(dy, image.getRotatedHeight() - frame.bottom));
			frame.offset(dx, dy);
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
