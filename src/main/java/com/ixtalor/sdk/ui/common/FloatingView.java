/*
 * Custom view that draws a round button with centered white text, darker while pressed.
 */
package com.ixtalor.sdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 悬浮按钮：一个蓝色圆，中间白字“菜单”
 */
public class FloatingView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int size;

	public FloatingView(Context context) {
		super(context);
		// Converts 48 density-independent pixels to pixels; at density 2.0 the side is 96 px and
		// the text 24 px.
		size = (int) (48 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 4f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs, so the view is always a size-by-size square.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws whenever the press state changes, so onDraw picks up the pressed color.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(isPressed() ? Color.rgb(13, 71, 161) : Color.rgb(25, 118, 210));
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// and centers the text vertically.
		canvas.drawText("菜单", size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
