package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with back, ends the whole activity with status -18. Outside
 * touches never cancel it.
 */
final class ProgressCancelListener2 implements DialogInterface.OnCancelListener {
    final ProgressDialogShower parent;

    ProgressCancelListener2(ProgressDialogShower parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.parent.owner.activity.finishWithCode(-18);
    }
}
