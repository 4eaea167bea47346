package com.drabera.urent.dialog;

import com.drabera.urent.R;
import com.tools.AppUtils;

class UpdateErrorListener implements com.android.volley.o.a_2 {
    final UpdateManager owner;

    UpdateErrorListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        AppUtils.showToast(owner.context, R.string.request_failed);
    }
}
