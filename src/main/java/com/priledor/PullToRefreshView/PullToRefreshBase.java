/*
 * A vertical drag is intercepted once it passes the touch slop in an allowed direction; while it
 * moves, a hint shows in the header or footer line, and a release beyond 60dp starts a refresh or
 * a load. The start methods set a busy flag, show a status line and call the listener; the
 * matching complete call clears the flag. While either flag is set no new pull is caught, and
 * hasMoreData gates loading until a refresh resets it.
 */
package com.priledor.PullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a refreshable view between a header and a footer line. Pulling down
 * at the top refreshes; pulling up at the end (or scrolling to it, see PullToRefreshListView)
 * loads more while more data is possible. The owner ends each with the matching complete call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Called synchronously from startRefreshing and startLoading; the receiver ends the work with
	 * onPullDownRefreshComplete or onPullUpRefreshComplete.
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	/**
	 * Pull length needed to trigger on release: 60dp, e.g. 180px at density 3.
	 */
	private final float releaseDistance;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean pullRefreshing;
	private boolean pullLoading;
	private boolean hasMoreData = true;
	private CharSequence lastUpdatedLabel;
	/**
	 * Set by onInterceptTouchEvent, reset on each ACTION_DOWN and after ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private int pullDirection = PULL_NONE;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = 60 * getResources().getDisplayMetrics().density;
		headerView = createLine(context);
		// Called during construction, before a subclass's own field initializers have run, so
		// implementations must not depend on them.
		refreshableView = createRefreshableView(context, attrs);
		footerView = createLine(context);
		addView(headerView);
		// Zero height with weight 1 gives the inner view all the space the visible header and
		// footer leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView);
	}

	private static TextView createLine(Context context) {
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setPadding(0, 20, 0, 20);
		line.setVisibility(GONE);
		return line;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/**
	 * False stops loading more until the next pull-down refresh.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// During a load the footer keeps its loading text; onPullUpRefreshComplete shows the
		// no-more text afterwards.
		if (!hasMoreData && !pullLoading) {
			showLine(footerView, "没有更多数据了");
		}
	}

	/**
	 * Starts a refresh as a pull-down release does, after the given delay.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new RefreshTask(this), delayMillis);
	}

	static class RefreshTask implements Runnable {
		final PullToRefreshBase<?> view;

		RefreshTask(PullToRefreshBase<?> view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.startRefreshing();
		}
	}

	void startRefreshing() {
		// A second refresh while one runs is ignored, including a delayed one from
		// doPullRefreshing.
		if (pullRefreshing) {
			return;
		}
		pullRefreshing = true;
		// A refresh starts the data over, so loading is allowed again and any no-more footer is
		// hidden.
		hasMoreData = true;
		footerView.setVisibility(GONE);
		showLine(headerView, "正在刷新...");
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * Asks for more data, unless a load runs or there is none left.
	 */
	void startLoading() {
		// Also refused while a refresh runs.
		if (pullLoading || pullRefreshing || !hasMoreData) {
			return;
		}
		pullLoading = true;
		showLine(footerView, "正在加载...");
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		pullRefreshing = false;
		headerView.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		pullLoading = false;
		if (hasMoreData) {
			footerView.setVisibility(GONE);
		} else {
			showLine(footerView, "没有更多数据了");
		}
	}

	private void showLine(TextView line, CharSequence text) {
		line.setText(text);
		line.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A new gesture clears the direction, so ACTION_DOWN is never intercepted and always
		// reaches the inner view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pullDirection = PULL_NONE;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !pullRefreshing && !pullLoading) {
			float dy = event.getY() - downY;
			// dy is positive downward; with a 24px slop, a 30px move down while the list is at its
			// top chooses PULL_DOWN.
			if (pullRefreshEnabled && dy > touchSlop && isReadyForPullDown()) {
				pullDirection = PULL_DOWN;
			} else if (pullLoadEnabled && hasMoreData && dy < -touchSlop && isReadyForPullUp()) {
				pullDirection = PULL_UP;
			}
		}
		// Returning true takes the rest of the gesture from the inner view, which then receives
		// ACTION_CANCEL.
		return pullDirection != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullDirection == PULL_NONE) {
			return super.onTouchEvent(event);
		}
		float dy = event.getY() - downY;
		// dy counts from the ACTION_DOWN point, so the slop already travelled counts toward the
		// 60dp.
		boolean released = Math.abs(dy) > releaseDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == PULL_DOWN) {
				String hint = released ? "松开刷新" : "下拉刷新";
				showLine(headerView, lastUpdatedLabel == null ? hint : hint + "  最后更新: " + lastUpdatedLabel);
			} else {
				showLine(footerView, released ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			headerView.setVisibility(GONE);
			footerView.setVisibility(GONE);
			// ACTION_CANCEL only hides the lines, and a short pull also starts nothing.
			if (released && event.getAction() == MotionEvent.ACTION_UP) {
				if (pullDirection == PULL_DOWN) {
					startRefreshing();
				} else {
					startLoading();
				}
			}
			pullDirection = PULL_NONE;
			break;
		default:
			break;
		}
		return true;
	}
}
