/*
 * On dialog cancel, shows a short toast with the cancel-connection text and reports the cancel
 * under the activity's analyticsTag. It then posts message 12 to the activity's handler, which
 * decides what follows.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elbebex.analytics.CancelReporter;
import com.elbebex.connect.R;

final class CancelMagicListener implements DialogInterface.OnCancelListener {

    final AutoConnectActivity activity;

    CancelMagicListener(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Toast.makeText(activity, activity.getString(R.string.act_wifiscanresult_dlg_connecting_cancelconnwithmagic), Toast.LENGTH_SHORT).show();
        CancelReporter.report(activity.analyticsTag);
        activity.handler.obtainMessage(12).sendToTarget();
    }
}
