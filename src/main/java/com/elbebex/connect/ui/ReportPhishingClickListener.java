/*
 * Posts the phishing report work to the fragment's handler and dismisses the dialog at once, so
 * the report runs after the click returns.
 */
package com.elbebex.connect.ui;

import android.content.DialogInterface;

final class ReportPhishingClickListener implements DialogInterface.OnClickListener {

    final MainFragment fragment;

    ReportPhishingClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.handler.post(new ReportPhishingRunnable(this));
        dialog.dismiss();
    }
}
