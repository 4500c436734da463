/*
 * Looks up the stored record for the current access point and passes it to the fragment's
 * friendShare with "0".
 */
package com.elbebex.connect.ui;

import com.elbebex.connect.dao.LocalApInfo;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;

final class KeyShareRunnable implements Runnable {
    final KeyShareClickListener parent;

    KeyShareRunnable(KeyShareClickListener p) {
        parent = p;
    }

    @Override
    public final void run() {
        WifiAccessPoint accessPoint = WifiLocatingCache
                .getInstance().getCurrentApInfo();
        // With no current access point, no database helper is opened and nothing is shared.
        if (accessPoint != null) {
            WifiDBHelper dbHelper = WifiDBHelper
                    .getHelper(parent.fragment.getActivity());
            try {
                // Records are keyed by the ssid followed directly by the bssid. Any exception from
                // the lookup or from friendShare is swallowed, so a failure just means nothing is
                // shared.
                LocalApInfo localAp = dbHelper.getLocalApInfoDao()
                .queryForId(accessPoint.ssid + accessPoint.bssid);
                parent.fragment.friendShare(localAp, "0");
            } catch (Exception e) {
                // Ignore
            }
            // The helper is closed after the try block, so it is closed whether or not the lookup
            // failed.
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
