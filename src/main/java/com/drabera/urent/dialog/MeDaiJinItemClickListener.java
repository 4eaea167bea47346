/*
 * Item-click listener for the voucher list; it keeps a reference to the voucher activity it was
 * created for.
 */
package com.drabera.urent.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 代金卷中对于Item的监听
 */
class MeDaiJinItemClickListener implements AdapterView.OnItemClickListener {

    final MeDaiJinActivity activity;

    MeDaiJinItemClickListener(MeDaiJinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
