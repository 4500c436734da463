/*
 * Runs on the fragment's handler thread after the user agrees to turn on mobile data. If
 * enableMobileData gets a connection, it queries the server and shows the outcome; otherwise it
 * ends with mobile_connection_failed_to_enable.
 */
package com.elbebex.connect.onekeyquery;

import com.bluefay.log.Log;
import com.elbebex.analytics.EventLogger;
import com.elbebex.connect.R;

final class EnableMobileDataRunnable implements Runnable {
    final EnableMobileClickListener clickListener;

    EnableMobileDataRunnable(EnableMobileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        OneKeyQueryFragment fragment = clickListener.fragment;
        if (fragment.enableMobileData()) {
            Log.i("onSearchKeysOpenMobileDataConnected");
            EventLogger.logEvent("i0oxm1");

            if (fragment.queryServer()) {
                fragment.showResult(true,  fragment.keysFound ? R.string.key_queried : R.string.key_not_found);
            } else {
                fragment.showResult(false, R.string.key_query_failed);
            }

            // enableMobileData set this flag before trying, so onDestroy switches mobile data off
            // on the failure path as well.
            fragment.mobileDataEnabledByApp = true;
        } else {
            Log.i("onSearchKeysOpenMobileDataFailed");
            EventLogger.logEvent("axuc8m");

            fragment.showResult(false, R.string.mobile_connection_failed_to_enable);
        }
    }
}
