/*
 * Handles the reply to an access point authentication request: only when the data object equals 1
 * does it show the success tip, hide the auth button, report state 1 and refresh the auth button
 * status.
 */
package com.elbebex.connect.ui;

import android.view.View;

import com.bluefay.core.Callback;
import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.core.WifiApStateReporter;

/**
 * {@link Callback} for the access point authentication.
 */
final class ApAuthCallback implements Callback {
    final MainFragment fragment;

    ApAuthCallback(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run(final int retCode, final String retMsg, Object data) {
        // data must be a non-null Integer, or the cast or the unboxing throws; retCode and retMsg
        // are only logged.
        int errCode = (Integer) data;
        Logger.debug("retcode:%s,retmsg:%s,data:%s", retCode, retMsg, data);
        if (errCode == 1) {
            fragment.tipBar.setMessage(fragment.getString(R.string.ap_auth_success));
            fragment.authButton.setVisibility(View.GONE);
            WifiApStateReporter.reportApState(1);
            MainFragment.refreshAuthBtnStatus();
        }
    }
}
