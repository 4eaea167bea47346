package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Dismisses the dialog, then asks the fragment to confirm cancelling the stored order number.
 */
class OrderDialogConfirmListener implements View.OnClickListener	{
	final NewEnergyOrderFragment fragment;
	final MyAlertDialog dialog;
	final String orderNo;
	OrderDialogConfirmListener(NewEnergyOrderFragment fragment, MyAlertDialog dialog, String orderNo)	{
		this.fragment=fragment;this.dialog=dialog;this.orderNo=orderNo;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();NewEnergyOrderFragment.confirmCancel(fragment,
				orderNo);
	}
}
