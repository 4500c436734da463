/*
 * Posts message 8 to the activity's handler on any button press, leaving the action to the handler
 * instead of the dialog.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class SendMessage8ClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    SendMessage8ClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.handler.obtainMessage(8).sendToTarget();
    }
}
