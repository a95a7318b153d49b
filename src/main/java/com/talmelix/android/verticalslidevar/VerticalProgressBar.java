/*
 * Makes a standard horizontal progress bar appear vertical by swapping width and height when
 * measuring and sizing, and rotating the canvas when drawing.
 */
package com.talmelix.android.verticalslidevar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress bar drawn bottom to top. */
public class VerticalProgressBar extends ProgressBar {
	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with the specs swapped, then swapping the result, lets the horizontal bar's
		// layout logic size a vertical view.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The rotation of -90 degrees turns the bar so it fills upward. For a view 300 high,
		// translating by -300 moves the rotated drawing back inside the view's bounds.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}
}
