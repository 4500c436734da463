/*
 * Static helpers for access points stored in the local database. shareLocalAp sends one entry to
 * the remote share API and, on success, marks it "up" with a timestamp. findApToConnect loads the
 * entry for a scanned access point and runs a chain of cache, connectivity, stored-state and
 * remote-query checks to decide whether to return it for connecting. Both open a database helper
 * per call and close it afterwards.
 */
package com.elbebex.connect.localap;

import android.content.Context;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.shareap.RemoteShareApApi;
import com.fenrovio.wifikey.wifilocating.utils.StringUtils;
import com.elbebex.connect.dao.LocalApInfo;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.onekeyquery.query.OneKeyQueryHelper;
import com.elbebex.connect.support.DateFormats;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.core.AppCore;
import com.elbebex.core.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public final class LocalApManager {
    public static final boolean shareLocalAp(Context context, LocalApInfo localApInfo, String str) {
        // The remote result decides everything: the local row is written only after a successful
        // call, so a failed share leaves the stored state unchanged.
        boolean success = RemoteShareApApi.isRemoteCallSuccessFully(RemoteShareApApi.shareAp(localApInfo.BuildForRemote(), str, SystemInfo.getInstance(context)));
        if (success) {
            String currentTimestamp = DateFormats.currentTimestamp();
            // Stat "up" makes findApToConnect reject this entry whenever it reaches the
            // stored-state checks.
            localApInfo.setStat("up");
            localApInfo.setLastUpdateDt(currentTimestamp);
            WifiDBHelper helper = WifiDBHelper.getHelper(context);
            // A failed database write is ignored; the return value still reflects only the remote
            // call.
            try {
                helper.getLocalApInfoDao().createOrUpdate(localApInfo);
            } catch (Exception e) {
            }
            if (helper != null) {
                helper.close();
            }
        }
        return success;
    }

    /**
     * Returns the stored entry when it should be used to connect, otherwise null.
     */
    public static final LocalApInfo findApToConnect(Context context, WifiAccessPoint wifiAccessPoint) {
        if (wifiAccessPoint == null || TextUtils.isEmpty(wifiAccessPoint.bssid)) {
            return null;
        }
        WifiDBHelper helper = WifiDBHelper.getHelper(context);
        LocalApInfo localApInfo = null;
        try {
            // Rows are keyed by SSID directly followed by BSSID, e.g. "Cafe" and "aa:bb" give
            // "Cafeaa:bb"; a query error leaves the result null.
            localApInfo = helper.getLocalApInfoDao().queryForId(wifiAccessPoint.ssid + wifiAccessPoint.bssid);
        } catch (Exception e) {
        }
        if (helper != null) {
            helper.close();
        }
        if (localApInfo == null) {
            return null;
        }
        // Leaving this block falls through to the share-state checks below
        checkShare: {
            // For a non-ignored SSID the cache is refreshed first, and with no connection the
            // early-return branch is skipped.
            if (!WifiLocatingCache.getInstance().isIgnoredSsid(wifiAccessPoint.ssid)) {
                WifiLocatingCache.getInstance().refresh(context);
                if (!ConnectivityUtils.isConnected(context)) {
                    break checkShare;
                }
            }
            // Early path: not magic-connected, and either a stored password or no current AP info.
            // The network-connected flag is updated either way, but the entry is returned only
            // when AppCore is ready.
            if (!WifiLocatingCache.getInstance().isMagicConnected(context)
                    && (!StringUtils.isEmpty(localApInfo.getPwd()) || WifiLocatingCache.getInstance().getCurrentApInfo() == null)) {
                if (!AppCore.getInstance().isReady()) {
                    AppCore.getInstance().setNetworkConnected(ConnectivityUtils.isConnected(context));
                    return null;
                }
                AppCore.getInstance().setNetworkConnected(ConnectivityUtils.isConnected(context));
                return localApInfo;
            }
        }
        // Entries already shared ("up") are never offered through the later checks.
        if ("up".equals(localApInfo.getStat())) {
            return null;
        }
        WifiLocatingCache.getInstance().refresh(context);
        // A "never" entry is rejected when offline, and when online only if it has no password.
        if (!ConnectivityUtils.isConnected(context)) {
            if ("never".equals(localApInfo.getStat())) {
                return null;
            }
        } else if ("never".equals(localApInfo.getStat())) {
            if (TextUtils.isEmpty(localApInfo.getPwd())) {
                return null;
            }
        }
        // An SSID already present in the cache is not offered locally.
        if (WifiLocatingCache.getInstance().containsKey(wifiAccessPoint.ssid)) {
            return null;
        }
        List<WifiAccessPoint> arrayList = new ArrayList<>();
        arrayList.add(wifiAccessPoint);
        // One-key remote query for this single access point; if it finds any APs, the local entry
        // is not returned.
        if (OneKeyQueryHelper.queryOneKey(context, OneKeyQueryHelper.QueryMode.ONE_KEY, arrayList).isApsFound()) {
            return null;
        }
        AppCore.getInstance().setNetworkConnected(ConnectivityUtils.isConnected(context));
        return localApInfo;
    }
}
