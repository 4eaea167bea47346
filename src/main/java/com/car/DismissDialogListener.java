/*
 * Click handler for the time-limit dialog's main button. It only dismisses that dialog and does
 * not use the owner.
 */
package com.car;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DismissDialogListener implements View.OnClickListener {
	final CarTypeResultController owner;
	final MyAlertDialog dialog;

	DismissDialogListener(CarTypeResultController owner, MyAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
