/*
 * Reacts to tab changes by index. Index 1 asks the news fragment to load only when it is still
 * empty, index 2 refreshes the order fragment's current page on every switch, and other tabs do
 * nothing.
 */
package com.drabera.urent;

import android.widget.RadioGroup;

/**
 * Loads the news and order lists the first time their tab is shown.
 */
class MainTabChangeListener extends FragmentTabSwitcher.OnTabChangeListener {
	final MainFragmentTabActivity activity;

	MainTabChangeListener(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(RadioGroup group, int checkedId, int index) {
		// a tab's fragment is added the first time it is chosen: give it its view before the load
		activity.getSupportFragmentManager().executePendingTransactions();
		if (index == 1) {
			activity.newsFragment.loadIfEmpty();
		} else if (index == 2) {
			activity.totalOrderFragment.refreshCurrentPage();
		}
	}
}
