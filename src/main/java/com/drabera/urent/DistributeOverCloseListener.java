/*
 * Returns to the home screen through DistributeOver.backToHome when the attached view is clicked.
 */
package com.drabera.urent;

import android.view.View;

class DistributeOverCloseListener implements View.OnClickListener {
    final DistributeOver over;

    DistributeOverCloseListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onClick(View view) {
        this.over.backToHome();
    }
}
