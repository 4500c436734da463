/*
 * When its dialog is cancelled, ends the activity with -7 if the activity's fromScanResult flag is
 * set, and with -11 otherwise.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class CancelErrorListener implements DialogInterface.OnCancelListener {

    final AutoConnectActivity activity;

    CancelErrorListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.fromScanResult)
            activity.finishWithCode(-7);
        else
            activity.finishWithCode(-11);
    }
}
