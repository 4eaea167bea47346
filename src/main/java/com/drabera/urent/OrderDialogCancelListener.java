package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * OK of the delete dialog: dismisses it, then asks the fragment to delete the stored order.
 */
class OrderDialogCancelListener implements View.OnClickListener	{
	final NewEnergyOrderFragment fragment;
	final MyAlertDialog dialog;
	final String orderNo;
	OrderDialogCancelListener(NewEnergyOrderFragment fragment, MyAlertDialog dialog, String orderNo)	{
		this.fragment=fragment;this.dialog=dialog;this.orderNo=orderNo;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();
		fragment.deleteOrder(orderNo);
 }
}
