/*
 * Forwards every broadcast it receives to onWifiBroadcast of the AutoConnectActivity it was built
 * with, passing the intent unchanged.
 */
package com.elbebex.connect.autoconn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AutoConnectReceiver extends BroadcastReceiver {

    final AutoConnectActivity activity;

    AutoConnectReceiver(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.onWifiBroadcast(intent);
    }
}
