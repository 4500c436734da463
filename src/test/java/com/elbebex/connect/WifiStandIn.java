/*
 * Static helpers that set Robolectric's Wi-Fi and connectivity shadows directly. load fills scan
 * results and saved or connected networks. connect writes the connection info and marks Wi-Fi as
 * the active connected network, and connectAndAnnounce adds the state broadcast. offline clears
 * mobile and active state. All of this is stored in the application's services, so
 * shareNetworkWith must run after load or connect for an activity to see it.
 */
package com.elbebex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds Robolectric's Wi-Fi radio: lines of "ssid|bssid|capabilities|level|saved, connected or
 * empty", as in stubs/wifi/scan_results.txt.
 */
public final class WifiStandIn {
    private WifiStandIn() {
    }

    public static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    public static void load(List<String> lines) {
        WifiManager wifi = wifiManager();
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        for (String line : lines) {
            // Blank lines and lines starting with # are skipped; a # after leading spaces is not
            // treated as a comment.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Appending "| " guarantees a fifth field when the state column is left out:
            // "Home|b1|[WPA2]|-50" splits to f[4] = " ", trimmed to empty. Fewer than four fields
            // still throw ArrayIndexOutOfBoundsException, and a non-numeric level throws
            // NumberFormatException.
            String[] f = (line + "| ").split("\\|");
            ScanResult r = new ScanResult();
            r.SSID = f[0].trim();
            r.BSSID = f[1].trim();
            r.capabilities = f[2].trim();
            r.level = Integer.parseInt(f[3].trim());
            results.add(r);
            String state = f[4].trim();
            if (!state.isEmpty()) {
                WifiConfiguration config = new WifiConfiguration();
                // The SSID is wrapped in double quotes, the form WifiConfiguration uses for a
                // plain SSID; any non-empty state, not only saved, adds the network.
                config.SSID = '"' + r.SSID + '"';
                // The id addNetwork returns is passed on to connect, so the connection info points
                // at this saved entry.
                int id = wifi.addNetwork(config);
                if (state.equals("connected")) {
                    connect(r.SSID, r.BSSID, id);
                }
            }
        }
        // Set once after the loop, replacing any earlier scan list.
        shadowOf(wifi).setScanResults(results);
    }

    /**
     * Robolectric keeps network state per context: gives context (an activity) the state the
     * application has.
     */
    public static void shareNetworkWith(Context context) {
        ConnectivityManager app = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Copies the application's Wi-Fi, mobile and active network info into the context's shadow
        // at this moment; later changes to the application's state are not copied.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, app.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, app.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        shadowOf(cm).setActiveNetworkInfo(app.getActiveNetworkInfo());
    }

    /** No Wi-Fi connection and no mobile data. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is marked disconnected while the Wi-Fi entry is left untouched; it is the null
        // active network that makes the app see no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Connects and tells the app, as the system's broadcast does. */
    public static void connectAndAnnounce(String ssid, String bssid, int networkId) {
        connect(ssid, bssid, networkId);
        // The extra carries the Wi-Fi info that connect has just set, so receivers read a
        // CONNECTED state.
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ((ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
    }

    public static void connect(String ssid, String bssid, int networkId) {
        // Only connection info and connectivity change; scan results and saved networks are
        // untouched, so the ssid need not appear in them.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifiManager()).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same NetworkInfo object serves as both the Wi-Fi entry and the active network.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
    }
}
