/*
 * Shows message as a long toast on the handler's activity; unlike DialogShowRunnable, it does not
 * check the activity's destroyed flag.
 */
package com.elbebex.connect.autoconn.ui;

import android.widget.Toast;

final class ToastLongRunnable implements Runnable {

    final AutoConnectActivity.UiHandler owner;

    final String message;

    ToastLongRunnable(AutoConnectActivity.UiHandler handler, String msg) {
        owner = handler;
        message = msg;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
    }
}
