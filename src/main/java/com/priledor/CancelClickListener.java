/*
 * Click handler that closes the service hotline dialog it was built with when its view is tapped.
 */
package com.priledor;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ServiceHotlineDialog dialog;

    CancelClickListener(ServiceHotlineDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
