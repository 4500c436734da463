/*
 * Dialog button listener that dismisses its dialog first and then calls MainFragment's static
 * clearOrSetLocationText, whichever button was pressed.
 */
package com.elbebex.connect.ui;

import android.content.DialogInterface;

final class DismissClearClickListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    DismissClearClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainFragment.clearOrSetLocationText();
    }
}
