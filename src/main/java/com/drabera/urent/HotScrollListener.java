/*
 * On every scroll callback, compares the fragment's list scroll offset with its banner height. It
 * toggles topNavLayout using the fragment's shared show and hide animations.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.AbsListView;

/**
 * Hides the top bar once the banner has scrolled away, and shows it again near the top.
 */
class HotScrollListener implements AbsListView.OnScrollListener {
	final HotFragment fragment;

	HotScrollListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View nav = fragment.topNavLayout;
		if (fragment.getListScrollY() > fragment.bannerHeight) {
			// The visibility check makes the hide run once per crossing; without it the animation
			// would restart on every scroll callback past the banner.
			if (nav.getVisibility() == View.VISIBLE) {
				nav.startAnimation(fragment.hideAnimation);
				nav.setVisibility(View.GONE);
			}
		} else if (nav.getVisibility() != View.VISIBLE) {
			nav.setVisibility(View.VISIBLE);
			nav.startAnimation(fragment.showAnimation);
		}
	}
}
