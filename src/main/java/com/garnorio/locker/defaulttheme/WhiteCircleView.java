package com.garnorio.locker.defaulttheme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WhiteCircleView extends View {
	private Paint paint;

	public WhiteCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);//设置画笔的样式为填充
	}
	

	@Override
	protected void onDraw(Canvas canvas) {	
		// Centre and radius both come from half the width, so the circle fills a square the width
		// of the view, anchored at the top-left.
		int cx = this.getWidth() / 2;
		canvas.drawCircle(cx, cx, cx, paint);
	}

}
