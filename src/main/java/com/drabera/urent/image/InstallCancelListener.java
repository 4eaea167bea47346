/*
 * Cancel button of the install prompt; it does nothing, so the dialog simply closes.
 */
package com.drabera.urent.image;

import android.content.DialogInterface;

// 取消下载导航
class InstallCancelListener implements DialogInterface.OnClickListener {
	final NaviPackDownloader owner;

	InstallCancelListener(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
