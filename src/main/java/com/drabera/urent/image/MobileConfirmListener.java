/*
 * Confirm button of the mobile-data prompt. It starts the same package download, with the same
 * fixed URL, as the Wi-Fi confirm listener.
 */
package com.drabera.urent.image;

import android.content.DialogInterface;

//非Wifi模式下，点击确定进行导航包下载
class MobileConfirmListener implements DialogInterface.OnClickListener {
	final NaviPackDownloader owner;

	MobileConfirmListener(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = "http://downloads.example/so_baidunavi.zip";
		owner.startDownload(url);
	}
}
