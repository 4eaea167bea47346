// Stand-in for the Edmodo RangeBar widget: a bar of tickCount ticks (layout attribute app:tickCount,
// default 3) with a left and a right thumb; a touch moves the nearer thumb to the nearest tick and the
// listener gets the thumb indices when they change.
package com.edmodo.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabera.urent.R;

public class RangeBar extends View {
	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final int tickCount;
	private int leftIndex;
	private int rightIndex;
	private boolean movingLeft;
	private OnRangeBarChangeListener listener;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
		tickCount = Math.max(2, a.getInteger(R.styleable.RangeBar_tickCount, 3));
		a.recycle();
		rightIndex = tickCount - 1;
		thumbRadius = 12 * getResources().getDisplayMetrics().density;
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	private float tickX(int index) {
		float start = getPaddingLeft() + thumbRadius;
		float end = getWidth() - getPaddingRight() - thumbRadius;
		return start + (end - start) * index / (tickCount - 1);
	}

	private int nearestTick(float x) {
		int nearest = 0;
		for (int i = 1; i < tickCount; i++) {
			if (Math.abs(x - tickX(i)) < Math.abs(x - tickX(nearest))) {
				nearest = i;
			}
		}
		return nearest;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(4);
		canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xdd));
		canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
		canvas.drawCircle(tickX(leftIndex), y, thumbRadius, paint);
		canvas.drawCircle(tickX(rightIndex), y, thumbRadius, paint);
	}

	/**
	 * Any touch on the bar moves a thumb, where the Edmodo widget moves only a thumb pressed
	 * within its reach; the thumb picked on ACTION_DOWN stays picked until the next down and never
	 * passes the other.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = nearestTick(event.getX());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float toLeft = Math.abs(event.getX() - tickX(leftIndex));
			float toRight = Math.abs(event.getX() - tickX(rightIndex));
			movingLeft = toLeft < toRight || (toLeft == toRight && index <= leftIndex);
		}
		int left = movingLeft ? Math.min(index, rightIndex) : leftIndex;
		int right = movingLeft ? rightIndex : Math.max(index, leftIndex);
		if (left != leftIndex || right != rightIndex) {
			leftIndex = left;
			rightIndex = right;
			invalidate();
			if (listener != null) {
				listener.onIndexChangeListener(this, leftIndex, rightIndex);
			}
		}
		return true;
	}
}
