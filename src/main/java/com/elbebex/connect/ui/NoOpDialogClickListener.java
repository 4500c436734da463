package com.elbebex.connect.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * For dialog buttons that need a listener but no action; the fragment is never read.
     */
    final MainFragment fragment;

    NoOpDialogClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
