/*
 * When the progress dialog is cancelled, ends its activity with code -18, reaching the activity
 * through the runnable that created the dialog.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ProgressDialogRunnable parent;

    ProgressCancelListener(ProgressDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        parent.owner.activity.finishWithCode(-18);
    }
}
