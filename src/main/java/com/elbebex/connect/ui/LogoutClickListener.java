/*
 * Dialog button listener that only refreshes the auth button status through MainFragment's static
 * method; it does not dismiss the dialog itself.
 */
package com.elbebex.connect.ui;

import android.content.DialogInterface;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    LogoutClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainFragment.refreshAuthBtnStatus();
    }
}
