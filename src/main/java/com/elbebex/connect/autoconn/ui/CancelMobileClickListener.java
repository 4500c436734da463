/*
 * On any button press, shows a short toast with the cancel-mobile-network text and reports the
 * cancel under analyticsTag. It then posts message 12, the same message CancelMagicListener sends.
 * The two differ only in toast text and in being a click rather than a cancel callback.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elbebex.analytics.CancelReporter;
import com.elbebex.connect.R;

final class CancelMobileClickListener implements DialogInterface.OnClickListener {

    final AutoConnectActivity activity;

    CancelMobileClickListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, activity.getString(R.string.act_wifiscanresult_dlg_connecting_cancel_enable_mobile_network), Toast.LENGTH_SHORT).show();
        CancelReporter.report(activity.analyticsTag);
        activity.handler.obtainMessage(12).sendToTarget();
    }
}
