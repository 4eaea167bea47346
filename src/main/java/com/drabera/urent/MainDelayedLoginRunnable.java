/*
 * When run, clears MyApplication's exit-pending flag; it touches no activity state itself.
 */
package com.drabera.urent;

/**
 * Ends the "press back again to exit" window.
 */
class MainDelayedLoginRunnable implements Runnable {
	final MainFragmentTabActivity activity;

	MainDelayedLoginRunnable(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyApplication.setExitPending(false);
	}
}
