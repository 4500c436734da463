/*
 * On any button press, posts message 22 to the activity's handler, the same message
 * ScanRetryClickListener sends; the handler decides what follows.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class RetryMessageClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    RetryMessageClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.handler.obtainMessage(22).sendToTarget();
    }
}
