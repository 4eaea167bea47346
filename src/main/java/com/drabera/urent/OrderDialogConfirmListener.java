package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * OK of the cancel dialog: dismisses it, then asks the fragment to cancel the stored order.
 */
class OrderDialogConfirmListener implements View.OnClickListener	{
	final NewEnergyOrderFragment fragment;
	final MyAlertDialog dialog;
	final String orderNo;
	OrderDialogConfirmListener(NewEnergyOrderFragment fragment, MyAlertDialog dialog, String orderNo)	{
		this.fragment=fragment;this.dialog=dialog;this.orderNo=orderNo;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();fragment.cancelOrder(orderNo);
	}
}
