/*
 * Cancel handler that ends the owning activity with result code -11, the same code
 * CancelClickListener uses for a button.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ErrorCode11CancelListener implements DialogInterface.OnCancelListener {

    final AutoConnectActivity activity;

    ErrorCode11CancelListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finishWithCode(-11);
    }
}
