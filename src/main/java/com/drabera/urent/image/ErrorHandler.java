/*
 * Turns an ApiResult into a toast the user can see. handleResult checks the current thread: on the
 * main looper it handles the result at once, otherwise it posts an ErrorHandlerTask to the
 * activity's UI thread. Both paths end in handleResultOnContext with the application context,
 * which picks between a no-reply message, the server's own message, and a fixed string chosen by
 * showErrorCode from the numeric code.
 */
package com.drabera.urent.image;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.elvalia.ApiResult;
import com.drabera.urent.R;
import com.tools.AppUtils;

public class ErrorHandler {

    public static void handleResult(Activity context, ApiResult result) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleResultOnContext(context.getApplicationContext(), result);
        } else {
            context.runOnUiThread(new ErrorHandlerTask(context, result));
        }
    }

    static void handleResultOnContext(Context context, ApiResult result) {
        // A null result means no reply was parsed, and the device's connectivity decides between
        // the no-connection and network-error messages.
        if (result == null) {
            if (!UserSession.isNetworkAvailable(context)) {
                AppUtils.showToast(context, R.string.noconnectionremind);
            } else {
                showNetworkError(context);
            }
        } else if (!result.isSuccess() || result.getCode() != 200) {
            if (TextUtils.isEmpty(result.getMessage())) {
                if (!showErrorCode(context, result.getCode())) {
                    AppUtils.showToast(context, R.string.unknowerror);
                }
            } else {
                // Html.fromHtml strips any HTML markup from the server message, so the toast shows
                // plain text.
                AppUtils.showToastMessage(context, Html.fromHtml(result
                        .getMessage()).toString());
            }
        }
    }

    public static void showNetworkError(Context context) {
        AppUtils.showToast(context, R.string.networkconnecterror);
    }

    /**
     * Returns true when the code has its own message, e.g. 10001 shows the timeout text. Any
     * unlisted code returns false, so the caller falls back to the unknown-error toast.
     */
    private static boolean showErrorCode(Context context, int code) {
        boolean result = true;
        if (code == 10000) {
            showNetworkError(context);
        } else if (code == 10001) {
            AppUtils.showToast(context, R.string.timeouterror);
        } else if (code == 10002) {
            AppUtils.showToast(context, R.string.dataerror);
        } else if (code == 10008) {
            AppUtils.showToast(context, R.string.datageterror);
        } else if (code == 10003) {
            AppUtils.showToast(context, R.string.datanoenough);
        } else if (code == 10005) {
            AppUtils.showToast(context, R.string.noconnectionremind);
        } else if (code == 500) {
            AppUtils.showToast(context, R.string.remoteserverexception);
        } else {
            result = false;
        }
        return result;
    }
}
