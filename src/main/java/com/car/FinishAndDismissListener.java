/*
 * Handles the time-limit dialog's secondary button. It first finishes the result screen's
 * activity, then dismisses the dialog itself.
 */
package com.car;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class FinishAndDismissListener implements View.OnClickListener {
	final CarTypeResultController owner;
	final MyAlertDialog dialog;

	FinishAndDismissListener(CarTypeResultController owner, MyAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
		dialog.dismiss();
	}
}
