/*
 * Posts message 22 to the activity's handler on any button press, matching
 * RetryMessageClickListener; the button id is ignored.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ScanRetryClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    ScanRetryClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.handler.obtainMessage(22).sendToTarget();
    }
}
