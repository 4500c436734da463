package com.elbebex.base.ui;

import android.content.DialogInterface;

/**
 * A cancelled progress dialog is dropped, so the next one is built afresh.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final BaseFragment fragment;

    CancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.dismissProgressDialog();
    }
}
