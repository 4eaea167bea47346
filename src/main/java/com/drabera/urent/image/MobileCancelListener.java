/*
 * Cancel button of the mobile-data download prompt; it is empty, so the dialog closes and nothing
 * is downloaded.
 */
package com.drabera.urent.image;

import android.content.DialogInterface;

//非Wifi模式下，取消当前下载操作
class MobileCancelListener implements DialogInterface.OnClickListener {
	final NaviPackDownloader owner;

	MobileCancelListener(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
