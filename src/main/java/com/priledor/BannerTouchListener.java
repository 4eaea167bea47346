/*
 * On touch down, move or up (action codes 0, 2 and 1), asks the touched view group and its
 * ancestors not to intercept the gesture. This keeps a scrolling parent from taking over the
 * banner swipe. The view must be a ViewGroup, or the cast throws. Every path returns false,
 * leaving the event to normal handling.
 */
package com.priledor;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class BannerTouchListener implements View.OnTouchListener {
	final BannerViewPager pager;

	BannerTouchListener(BannerViewPager pager) {
		this.pager = pager;
	}

	public boolean onTouch(View v, MotionEvent event) {
		PointF downP = new PointF();
		PointF curP = new PointF();
		int action = event.getAction();
		if ((action == 0) || (action == 2) || (action == 1)) {
			((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
			if ((downP.x != curP.x) || (downP.y != curP.y)) {
				return false;
			}
			return false;
		}
		return false;
	}
}
