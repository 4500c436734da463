/*
 * Cancel listener on the progress dialog: cancelling the dialog ends the owning activity through
 * finishWithCode with the code -18.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class StepProgressCancelListener implements DialogInterface.OnCancelListener {
    final ProgressDialogShower parent;

    StepProgressCancelListener(ProgressDialogShower parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.parent.owner.activity.finishWithCode(-18);
    }
}
