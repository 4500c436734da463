/*
 * Click listener holding one WifiOptionsDialogFragment; a click only dismisses it, so no option is
 * acted on.
 */
package com.elbebex.connect.ui;

import android.view.View;

/**
 * Closes the options sheet without choosing.
 */
final class CancelClickListener implements View.OnClickListener {
    final WifiOptionsDialogFragment fragment;

    CancelClickListener(WifiOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
