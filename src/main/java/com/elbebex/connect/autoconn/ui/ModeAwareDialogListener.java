/*
 * On any button press, ends the activity with -7 when fromScanResult is set and -8 otherwise, the
 * same choice ModeAwareClickListener makes.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ModeAwareDialogListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    ModeAwareDialogListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.fromScanResult)
            activity.finishWithCode(-7);
        else
            activity.finishWithCode(-8);
    }
}
