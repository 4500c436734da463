/*
 * Runs first on the fragment's background handler thread. With no mobile or Wi‑Fi connection it
 * posts SdkDialogRunnable to the UI thread; otherwise it queries the server at once and ends the
 * query through showResult.
 */
package com.elbebex.connect.onekeyquery;

import com.bluefay.log.Log;
import com.elbebex.analytics.EventLogger;
import com.elbebex.connect.R;
import com.elbebex.connect.wifi.WifiUtils;

final class ConnectCheckRunnable implements Runnable {
    final OneKeyQueryFragment fragment;

    ConnectCheckRunnable(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!WifiUtils.isMobileConnected(fragment.getActivity()) && !WifiUtils.isWifiConnected(fragment.getActivity())) {
            if ( fragment.getActivity() != null ) {
                // Without an attached activity no dialog is shown and nothing further runs for
                // this query.
                fragment.getActivity().runOnUiThread(new SdkDialogRunnable(this));
            }
        } else {
            Log.i("onSearchKeysClickConnected");
            EventLogger.logEvent("8pr0og");
            if (fragment.queryServer()) {
                fragment.showResult(true,  fragment.keysFound ? R.string.key_queried : R.string.key_not_found);
            } else {
                fragment.showResult(false, R.string.key_query_failed);
            }
        }
    }
}
