/*
 * Click handler that finishes SelectCityActivity; it holds no state beyond the activity reference.
 */
package com.drabera.urent;

import android.view.View;

class SelectCityBackListener implements View.OnClickListener {
    final SelectCityActivity activity;

    SelectCityBackListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
