/*
 * Opens a help detail screen for the tapped list row and passes the chosen Help item as the intent
 * extra "help".
 */
package com.drabera.urent.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabera.urent.pojo.Help;

/**
 * 点击ListView的Item的监听方法
 */
class HelpItemClickListener implements AdapterView.OnItemClickListener {

    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the activity's helps list directly, so the rows must appear in
        // the same order as that list.
        Help help = activity.helps.get(position);
        Intent intent = new Intent(activity, HelpDetailActivity.class);
        intent.putExtra("help", help);
        activity.startActivity(intent);
    }
}
