package com.elbebex.connect.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel listener that does nothing.
 */
final class NoOpDialogCancelListener implements
        DialogInterface.OnCancelListener {

    /**
     * For dialogs whose cancellation needs no handling; the fragment is never read.
     */
    final MainFragment fragment;

    NoOpDialogCancelListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Do nothing.
    }
}
