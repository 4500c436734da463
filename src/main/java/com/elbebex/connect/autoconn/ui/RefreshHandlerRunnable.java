/*
 * Restarts the activity's timer by dropping queued messages with what 0 and sending a fresh one,
 * so a queued tick is replaced, not doubled.
 */
package com.elbebex.connect.autoconn.ui;

final class RefreshHandlerRunnable implements Runnable {

    final AutoConnectActivity activity;

    RefreshHandlerRunnable(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AutoConnectActivity.TimerHandler handler = activity.timerHandler;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }
}
