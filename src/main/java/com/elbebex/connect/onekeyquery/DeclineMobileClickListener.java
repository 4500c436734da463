/*
 * Handles No in the pre-API-21 mobile-data dialog: it reports a decline through ConnectAnalytics
 * and ends the query with mobile_connection_disabled, leaving the fixnet fields unwritten.
 */
package com.elbebex.connect.onekeyquery;

import android.content.DialogInterface;

import com.elbebex.analytics.ConnectAnalytics;
import com.elbebex.connect.R;

final class DeclineMobileClickListener implements DialogInterface.OnClickListener {
    final OneKeyQueryFragment fragment;

    DeclineMobileClickListener(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConnectAnalytics.reportDecline();
        fragment.showResult(false, R.string.mobile_connection_disabled);
    }
}
