/*
 * Shows an upload-failed toast for any failed upload request, whatever the error type.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

/**
 * 上传错误的方法
 */
class MeEditUploadErrorListener implements Response.ErrorListener {

    final MeEditActivity activity;

    MeEditUploadErrorListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        AppUtils.showToastMessage(activity, "上传失败");

    }
}
