/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to, whichever
 * button was pressed.
 */
package com.elbebex.connect.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final MainFragment fragment;

    DismissClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
