/*
 * If the activity is not finishing, this Runnable dismisses the activity's shared progress dialog
 * when it exists and is showing. Any exception from dismissing is logged as a warning rather than
 * propagated.
 */
package com.elbebex.connect.autoconn.ui;

import com.bluefay.log.Logger;

final class ProgressDismisser implements Runnable {
    final AutoConnectActivity.ConnectCallback owner;

    ProgressDismisser(AutoConnectActivity.ConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.activity.finishing) {
            try {
                if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
                    this.owner.activity.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Logger.warn("Error while dismissProgressDialog!" + e.getMessage());
            }
        }
    }
}
