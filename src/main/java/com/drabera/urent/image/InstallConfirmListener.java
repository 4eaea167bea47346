/*
 * Confirm button of the install prompt. It hands over to showDownloadPrompt, which checks the
 * network before asking again.
 */
package com.drabera.urent.image;

import android.content.DialogInterface;

// 点击确定下载导航包
class InstallConfirmListener implements DialogInterface.OnClickListener {
	final NaviPackDownloader owner;

	InstallConfirmListener(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 弹出下载提示
		owner.showDownloadPrompt();
	}
}
