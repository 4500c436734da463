/*
 * Ends the query when the pre-API-21 mobile-data dialog is cancelled: it reports a decline and
 * shows mobile_connection_disabled, without writing the row's fixnet fields.
 */
package com.elbebex.connect.onekeyquery;

import android.content.DialogInterface;

import com.elbebex.analytics.ConnectAnalytics;
import com.elbebex.connect.R;

final class DeclineMobileCancelListener implements DialogInterface.OnCancelListener {
    final OneKeyQueryFragment fragment;

    DeclineMobileCancelListener(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ConnectAnalytics.reportDecline();
        fragment.showResult(false, R.string.mobile_connection_disabled);
    }
}
