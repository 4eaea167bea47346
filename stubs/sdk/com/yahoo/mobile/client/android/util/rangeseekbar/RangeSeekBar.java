// Stand-in for the Yahoo RangeSeekBar widget: integer values between an absolute minimum and maximum
// (0 and 100); a touch drags the nearer thumb and the listener gets the selected values when the touch
// ends.
package com.yahoo.mobile.client.android.util.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private static final int ABSOLUTE_MIN = 0;
	private static final int ABSOLUTE_MAX = 100;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private int selectedMin = ABSOLUTE_MIN;
	private int selectedMax = ABSOLUTE_MAX;
	private boolean movingMin;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = 12 * getResources().getDisplayMetrics().density;
	}

	/**
	 * Always 0 and 100, whatever the layout or code asks, where the widget lets its range be set.
	 */
	@SuppressWarnings("unchecked")
	public T getAbsoluteMinValue() {
		return (T) Integer.valueOf(ABSOLUTE_MIN);
	}

	@SuppressWarnings("unchecked")
	public T getAbsoluteMaxValue() {
		return (T) Integer.valueOf(ABSOLUTE_MAX);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private float valueX(int value) {
		float start = getPaddingLeft() + thumbRadius;
		float end = getWidth() - getPaddingRight() - thumbRadius;
		return start + (end - start) * (value - ABSOLUTE_MIN) / (ABSOLUTE_MAX - ABSOLUTE_MIN);
	}

	private int xValue(float x) {
		float start = getPaddingLeft() + thumbRadius;
		float end = getWidth() - getPaddingRight() - thumbRadius;
		float fraction = end > start ? (x - start) / (end - start) : 0;
		return Math.round(ABSOLUTE_MIN + Math.max(0, Math.min(1, fraction)) * (ABSOLUTE_MAX - ABSOLUTE_MIN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(4);
		canvas.drawLine(valueX(ABSOLUTE_MIN), y, valueX(ABSOLUTE_MAX), y, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xdd));
		canvas.drawLine(valueX(selectedMin), y, valueX(selectedMax), y, paint);
		canvas.drawCircle(valueX(selectedMin), y, thumbRadius, paint);
		canvas.drawCircle(valueX(selectedMax), y, thumbRadius, paint);
	}

	/**
	 * A touch anywhere moves the nearer thumb, while the widget drags only a thumb that was
	 * pressed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean onTouchEvent(MotionEvent event) {
		int value = xValue(event.getX());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			movingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax)
					|| (selectedMin == selectedMax && value < selectedMin);
		}
		if (movingMin) {
			selectedMin = Math.min(value, selectedMax);
		} else {
			selectedMax = Math.max(value, selectedMin);
		}
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			listener.onRangeSeekBarValuesChanged(this, (T) Integer.valueOf(selectedMin),
					(T) Integer.valueOf(selectedMax));
		}
		return true;
	}
}
