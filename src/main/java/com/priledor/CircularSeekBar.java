/*
 * Draws a full light-gray ring and, over it, a clockwise arc whose sweep is progress/max of a full
 * turn, starting at the top; setProgress clamps the value and requests a redraw.
 */
package com.priledor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底圈上画出 progress/max 的弧（派单倒计时用，max 为 90 秒）。
 */
public class CircularSeekBar extends View {
	private int max = 90;
	private int progress;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircularSeekBar(Context context) {
		super(context);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The stroke width is 6dp converted to pixels, e.g. 12px at density 2.
		float stroke = 6 * getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(stroke);
		circlePaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(Color.rgb(0xE7, 0xB2, 0x3E));
	}

	public void setProgress(int progress) {
		// Clamped to 0..max, so setProgress(120) draws a full ring and a negative value draws no
		// arc.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the whole stroke inside the padded area; a 12px
		// stroke is inset 6px.
		float half = circlePaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawOval(bounds, circlePaint);
		// Start angle -90 is twelve o'clock; progress 45 of 90 sweeps 180 degrees.
		canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
	}
}
