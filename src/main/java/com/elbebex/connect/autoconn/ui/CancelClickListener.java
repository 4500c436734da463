/*
 * Dialog button handler that ends the owning activity with result code -11, whichever button was
 * pressed.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    CancelClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishWithCode(-11);
    }
}
