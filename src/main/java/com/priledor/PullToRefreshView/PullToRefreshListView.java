/*
 * Supplies a ListView as the inner view, tells the base when that list sits at its very top or
 * bottom, and listens to its scrolling to trigger automatic loads.
 */
package com.priledor.PullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. With scroll load enabled, reaching the end of the list loads
 * more on its own.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		// An empty list counts as at the top; otherwise the first row must be position 0 and not
		// above the top padding.
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		int count = listView.getCount();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// Mirror of the top check: the last adapter row is visible and its bottom lies within the
		// bottom padding.
		return last == null || (listView.getLastVisiblePosition() >= count - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Skips TOUCH_SCROLL, so a load starts once the list stops or flings with its last row
		// visible; startLoading drops repeats.
		if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
