package com.elbebex.connect.autoconn.ui;

final class RefreshRunnable implements Runnable {

    final AutoConnectActivity activity;

    RefreshRunnable(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs both activity steps in this fixed order within one posted task.
        AutoConnectActivity.access$9500(activity);
        AutoConnectActivity.access$6500(activity);
    }
}
