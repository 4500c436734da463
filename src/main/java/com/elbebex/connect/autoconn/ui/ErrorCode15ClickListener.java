/*
 * Dialog button handler that ends the owning activity with result code -15, whichever button was
 * pressed; the int argument is ignored.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ErrorCode15ClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    ErrorCode15ClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishWithCode(-15);
    }
}
