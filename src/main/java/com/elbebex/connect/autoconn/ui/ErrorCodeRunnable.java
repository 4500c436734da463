/*
 * Ends the handler's activity with the stored code when run; unlike DialogShowRunnable, it does
 * not check the destroyed flag.
 */
package com.elbebex.connect.autoconn.ui;

final class ErrorCodeRunnable implements Runnable {

    final AutoConnectActivity.UiHandler owner;

    final int code;

    ErrorCodeRunnable(AutoConnectActivity.UiHandler handler, int code) {
        owner = handler;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.activity.finishWithCode(code);
    }
}
