/*
 * Button handler for the sold-out alert. It does nothing, so pressing the button simply closes the
 * alert.
 */
package com.car;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final CarItemClickListener owner;

	EmptyDialogClickListener(CarItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}


}
