/*
 * Closes the held MyAlertDialog when clicked. Unlike the cancel and delete confirm listeners, it
 * triggers no fragment action.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class OrderDialogDismissListener implements View.OnClickListener {
	final NewEnergyOrderFragment fragment;
	final MyAlertDialog dialog;
	OrderDialogDismissListener(NewEnergyOrderFragment fragment, MyAlertDialog dialog)	{
		this.fragment=fragment;this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();
 }
}
