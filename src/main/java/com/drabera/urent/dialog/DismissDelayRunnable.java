/*
 * Waits two seconds on whatever thread runs it, then closes UpdateManager's progress dialog if one
 * exists. An interrupt only cuts the wait short.
 */
package com.drabera.urent.dialog;

class DismissDelayRunnable implements Runnable {
    final UpdateManager owner;

    DismissDelayRunnable(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }
}
