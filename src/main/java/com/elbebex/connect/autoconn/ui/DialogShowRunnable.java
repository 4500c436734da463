/*
 * Shows the dialog with id code on the handler's activity, but does nothing once the activity's
 * destroyed flag is set.
 */
package com.elbebex.connect.autoconn.ui;

final class DialogShowRunnable implements Runnable {

    final AutoConnectActivity.UiHandler owner;

    final int code;

    DialogShowRunnable(AutoConnectActivity.UiHandler handler, int code) {
        owner = handler;
        this.code = code;
    }

    @Override
    public final void run() {
        if (!owner.activity.destroyed) {
            owner.activity.showDialog(code);
        }
    }
}
