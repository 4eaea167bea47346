/*
 * Click handler that finishes SearchStationActivity, closing the search screen without setting any
 * result.
 */
package com.drabera.urent;

import android.view.View;

class SearchStationCloseListener implements View.OnClickListener {
    final SearchStationActivity activity;

    SearchStationCloseListener(SearchStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
