/*
 * Click listener for the time-limit notice's button. It only dismisses the dialog it was built
 * with, leaving the car list as it was.
 */
package com.priledor;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class ConfirmDismissListener implements View.OnClickListener {
	final CarListPresenter owner;

	final MyAlertDialog dialog;

	ConfirmDismissListener(CarListPresenter presenter, MyAlertDialog alertDialog) {
		owner = presenter;
		dialog = alertDialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
