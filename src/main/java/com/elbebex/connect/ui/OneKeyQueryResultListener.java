/*
 * Restores the fragment when a one-key query finishes. The saved Wi-Fi state is reapplied unless
 * the fragment is locating, and it is then cleared. The list and header are refreshed, and dialog
 * 9 is shown only on success.
 */
package com.elbebex.connect.ui;

import com.elbebex.connect.onekeyquery.OneKeyQueryFragment;

/**
 * Receive callbacks from {@link OneKeyQueryFragment} on onscreen key query
 *
 */
final class OneKeyQueryResultListener implements OneKeyQueryFragment.ResultCallback {
    final MainFragment fragment;

    OneKeyQueryResultListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onResult(boolean success) {
        if (!fragment.isLocating) {
            fragment.switchWifiStatus(fragment.previousWifiState);
        }
        // The saved state is cleared in both cases, so a later result cannot reapply it.
        fragment.previousWifiState = null;
        fragment.updateWifiList();
        fragment.refreshHeader();
        if (success) {
            fragment.createDialog(9).show();
        }
    }
}
