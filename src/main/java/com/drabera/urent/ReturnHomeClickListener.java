/*
 * Dismisses the dialog, starts MainFragmentTabActivity from the PaymentWebViewClient's owner
 * activity, then finishes that owner.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class ReturnHomeClickListener implements View.OnClickListener	{
	final NewsWebView1.PaymentWebViewClient listener;
	final MyAlertDialog dialog;
	ReturnHomeClickListener(NewsWebView1.PaymentWebViewClient listener, MyAlertDialog dialog)	{
		this.listener=listener;this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {dialog.dismiss();
		Intent intent = new Intent(listener.owner, MainFragmentTabActivity.class);
	    // CLEAR_TOP brings an existing MainFragmentTabActivity forward and removes the activities
	    // above it. NEW_TASK starts it in a new task.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    listener.owner.startActivity(intent);
	    listener.owner.finish();
	}
}
