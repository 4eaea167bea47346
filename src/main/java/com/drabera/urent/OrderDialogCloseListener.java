/*
 * Dismisses the MyAlertDialog it holds on click and starts no order action, so the dialog simply
 * closes.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class OrderDialogCloseListener implements View.OnClickListener {
	final NewEnergyOrderFragment fragment;
	final MyAlertDialog dialog;
	OrderDialogCloseListener(NewEnergyOrderFragment fragment, MyAlertDialog dialog)	{
		this.fragment=fragment;this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();
	}
}
