/*
 * Opens the profile edit screen from order detail. The detail screen is not finished, so it stays
 * on the back stack.
 */
package com.order;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.dialog.MeEditActivity;

class EditProfileClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    EditProfileClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MeEditActivity.class));
    }
}
