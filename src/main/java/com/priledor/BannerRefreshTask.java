/*
 * Timer task that posts message 4 to the pager's handler on each tick. The advance therefore runs
 * on the thread whose Looper the handler was created with, not on the timer thread.
 */
package com.priledor;

import java.util.TimerTask;

class BannerRefreshTask extends TimerTask {
	final BannerResponseListener responseListener;

	BannerRefreshTask(BannerResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public void run() {
		responseListener.pager.handler.sendEmptyMessage(4);
	}
}
