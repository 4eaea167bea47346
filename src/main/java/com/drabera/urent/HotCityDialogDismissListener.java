/*
 * Button handler bound to one MyAlertDialog from HotFragment. A click dismisses exactly the
 * instance given to the constructor and leaves the fragment's state untouched.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Closes the given dialog and takes no other action.
 */
class HotCityDialogDismissListener implements View.OnClickListener {
	final HotFragment fragment;
	final MyAlertDialog dialog;

	HotCityDialogDismissListener(HotFragment fragment, MyAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
