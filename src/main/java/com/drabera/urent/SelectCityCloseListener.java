package com.drabera.urent;

import android.view.View;

class SelectCityCloseListener implements View.OnClickListener {
    final SelectCityActivity activity;

    SelectCityCloseListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
