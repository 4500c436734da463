/*
 * Dialog button handler that ends the owning activity with result code -12, whichever button was
 * pressed; the int argument is ignored.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ErrorCode12ClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    ErrorCode12ClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int errorCode) {
        activity.finishWithCode(-12);
    }
}
