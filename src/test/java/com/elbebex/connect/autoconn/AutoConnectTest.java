/*
 * Drives AutoConnectActivity under Robolectric against the scan loaded in setUp and the server
 * held by the standIn rule. Each test checks the result code the activity finishes with, what it
 * writes to the Wi-Fi configuration and the database, and the trace the server receives.
 * magicConnect builds the activity from an intent carrying SSID, BSSID and the from-scan flag. The
 * password query answers off the main thread, so awaitIdle pumps the main looper until a condition
 * holds, and outcomes are read only after that wait. The cancelling test holds the server's lock
 * so the query cannot answer before the cancel.
 */
package com.elbebex.connect.autoconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.autoconn.ui.AutoConnectActivity;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.wifi.WifiUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoConnectTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();

    @Before
    public void setUp() throws Exception {
        // Each string is one scan result as pipe-separated fields: SSID, BSSID, capabilities,
        // signal level and a trailing state field, empty here. The tests show that the server has
        // a key for Home-Fiber and none for Stranger.
        WifiStandIn.load(Arrays.asList(
                "Home-Fiber|00:1a:2b:3c:4d:01|[WPA2-PSK-CCMP][ESS]|-50|",
                "Stranger|00:1a:2b:3c:4d:09|[WPA2-PSK-CCMP][ESS]|-60|"));
    }


    private static AutoConnectActivity magicConnect(String ssid, String bssid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoConnectActivity.class)
                .putExtra(AutoConnectActivity.EXTRA_SSID, ssid)
                .putExtra(AutoConnectActivity.EXTRA_BSSID, bssid)
                .putExtra(AutoConnectActivity.EXTRA_FROM_SCAN_RESULT, true);
        // setup() takes the activity through create, start and resume before it is returned, so
        // the query is already under way.
        AutoConnectActivity activity = Robolectric.buildActivity(AutoConnectActivity.class, intent).setup().get();
        return activity;
    }

    private static void awaitIdle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Each poll idles the main looper first, so callbacks posted from the query thread run
        // before done is checked; without that step the condition might never turn true.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return done.call();
        });
    }

    private static int result(Activity activity) {
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void aKnownNetworkIsJoinedWithTheServersPassword() throws Exception {
        AutoConnectActivity activity = magicConnect("Home-Fiber", "00:1a:2b:3c:4d:01");
        WifiManager wifi = WifiStandIn.wifiManager();
        // Waits until the activity has saved a configuration for the SSID, then checks that the
        // key is the server's password in quotes and that the network was enabled.
        awaitIdle(() -> WifiUtils.findConfiguredNetwork(wifi, "Home-Fiber") != null);
        WifiConfiguration config = WifiUtils.findConfiguredNetwork(wifi, "Home-Fiber");
        assertEquals("\"fiber-2024\"", config.preSharedKey);
        assertTrue(shadowOf(wifi).isNetworkEnabled(config.networkId));

        // Marks the device as joined to that configuration, then broadcasts a CONNECTED network
        // state; the activity finishes with RESULT_OK only after this broadcast.
        WifiStandIn.connect("Home-Fiber", "00:1a:2b:3c:4d:01", config.networkId);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, result(activity));
        WifiDBHelper db = WifiDBHelper.getHelper(activity);
        // The remote-info row is keyed by the BSSID in upper case, although the scan gave it in
        // lower case.
        assertNotNull(db.getApRemoteInfoDao().queryForId("00:1A:2B:3C:4D:01").getPwdId());
        assertEquals(1, db.getAutoConnTraceDao().countOf());
        db.close();
        // The trace reaches the server asynchronously, so it is polled for; its first three fields
        // are SSID, BSSID and a code, which is -1 after this successful join.
        StandIn.await(() -> !standIn.server.traces.isEmpty());
        String[] trace = standIn.server.traces.get(0);
        assertEquals("Home-Fiber 00:1a:2b:3c:4d:01 -1", trace[0] + " " + trace[1] + " " + trace[2]);
    }

    @Test
    public void anUnknownNetworkShowsTheNoKeyDialogWhoseButtonFinishesWithItsCode() throws Exception {
        AutoConnectActivity activity = magicConnect("Stranger", "00:1a:2b:3c:4d:09");
        // The progress dialog shown during the query is also an AlertDialog, so it is excluded in
        // order to wait for the no-key dialog itself.
        awaitIdle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.act_autoconnect_no_key, "Stranger"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button finishes with -13, and the same code reaches the server as the third
        // field of the trace.
        assertEquals(-13, result(activity));
        StandIn.await(() -> !standIn.server.traces.isEmpty());
        assertEquals("-13", standIn.server.traces.get(0)[2]);
    }

    @Test
    public void cancellingDuringTheQueryFinishesWithMinus18AndJoinsNothing() throws Exception {
        AutoConnectActivity activity;
        // The stand-in answers password queries under its own lock: holding it holds the answer.
        synchronized (standIn.server) {
            // While the lock is held, the activity starts, shows its progress dialog and is
            // cancelled before the query can be answered.
            activity = magicConnect("Home-Fiber", "00:1a:2b:3c:4d:01");
            ShadowLooper.idleMainLooper();
            ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).cancel();
            ShadowLooper.idleMainLooper();
        }
        // Cancelling finishes with -18; the remote-info row for the BSSID still appears once the
        // lock is released and the answer arrives, so it is polled for.
        assertEquals(-18, result(activity));
        WifiDBHelper db = WifiDBHelper.getHelper(activity);
        StandIn.await(() -> db.getApRemoteInfoDao().queryForId("00:1A:2B:3C:4D:01") != null);
        db.close();
        // Gives any late connect attempt time to run before checking that no configuration was
        // added.
        Thread.sleep(300);
        assertNull(WifiUtils.findConfiguredNetwork(WifiStandIn.wifiManager(), "Home-Fiber"));
    }

    @Test
    public void overTheQuotaTheServersMessageShows() throws Exception {
        // With quota 0 the server refuses the password query, and the dialog shows the message it
        // sends back.
        standIn.server.quota = 0;
        AutoConnectActivity activity = magicConnect("Home-Fiber", "00:1a:2b:3c:4d:01");
        awaitIdle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("asked for 0 passwords"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing the quota message finishes with -15.
        assertEquals(-15, result(activity));
    }
}
