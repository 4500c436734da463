/*
 * On dialog cancel, ends the activity with -7 when fromScanResult is set and -11 otherwise, the
 * same choice CancelErrorListener makes.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ModeAwareCancelListener implements DialogInterface.OnCancelListener {

    final AutoConnectActivity activity;

    ModeAwareCancelListener(AutoConnectActivity activity) {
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
