/*
 * Button handler of a MyAlertDialog. It dismisses the dialog given to the constructor, then shows
 * HotFragment's shared waitDialog, the same one the top-bar city name opens.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Closes the "city not open" prompt and shows the city picker instead.
 */
class HotDialogShowDismissListener implements View.OnClickListener {
	final HotFragment fragment;
	final MyAlertDialog dialog;

	HotDialogShowDismissListener(HotFragment fragment, MyAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.waitDialog.show();
	}
}
