/*
 * Cancel button of the Wi-Fi download prompt; it is empty, so the dialog closes and nothing is
 * downloaded.
 */
package com.drabera.urent.image;

import android.content.DialogInterface;

//Wifi模式下，点击取消下载
class WifiCancelListener implements DialogInterface.OnClickListener {
	final NaviPackDownloader owner;

	WifiCancelListener(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
