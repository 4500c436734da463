/*
 * Calls the activity's onTick and then showStep, in that order, each time it runs.
 */
package com.elbebex.connect.autoconn.ui;

final class RefreshRunnable implements Runnable {

    final AutoConnectActivity activity;

    RefreshRunnable(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onTick();
        activity.showStep();
    }
}
