/*
 * Closes the owner's download progress dialog on its own thread, about two seconds after the
 * thread starts.
 */
package com.drabera.urent.image;

//延时关闭下载进度框
class DismissDialogTask implements Runnable {
	final NaviPackDownloader owner;

	DismissDialogTask(NaviPackDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// 两秒后关闭进度框
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
		}
		owner.progressDialog.dismiss();
	}
}
