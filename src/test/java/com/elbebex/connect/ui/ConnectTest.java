/*
 * Drives the per-network actions in MainActivity's list. start loads a scan and sets the activity
 * up. choose clicks a row and taps the option whose text matches the label in the options dialog's
 * grid. saved finds a configured network by SSID. Tests check the saved WifiConfiguration, the
 * intents started, what reached standIn.server, and the status text after the internet check. Row
 * 0 of the list is the header, so the only scanned network is row 1.
 */
package com.elbebex.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.autoconn.ui.AutoConnectActivity;
import com.elbebex.connect.wifi.WifiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();
    private MainActivity activity;


    private void start(String... scan) {
        WifiStandIn.load(Arrays.asList(scan));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the options of list row `row` and taps the option labelled `label`. */
    private void choose(int row, int label) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // performItemClick takes the row view, its position and an id; the position is passed as
        // the id too.
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
        Dialog options = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) options.findViewById(R.id.grid_view);
        // Each option view is built through the grid's adapter and matched by its text against the
        // label's string.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView option = (TextView) grid.getAdapter().getView(i, null, grid);
            if (option.getText().toString().equals(activity.getString(label))) {
                option.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no option carries the label, so the test fails and names the missing
        // option.
        throw new AssertionError("no option " + activity.getString(label));
    }

    private static WifiConfiguration saved(String ssid) {
        return WifiUtils.findConfiguredNetwork(WifiStandIn.wifiManager(), ssid);
    }

    @Test
    public void aTypedPasswordIsCheckedThenConnectsTheNetwork() {
        start("Home|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|-40|");
        choose(1, R.string.action_input_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.password);
        View connect = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Connect stays disabled until the password is long enough: seven characters keep it off
        // and eight turn it on.
        assertFalse(connect.isEnabled());
        password.setText("seven77");
        ShadowLooper.idleMainLooper();
        assertFalse(connect.isEnabled());
        password.setText("eight888");
        ShadowLooper.idleMainLooper();
        assertTrue(connect.isEnabled());
        connect.performClick();
        ShadowLooper.idleMainLooper();

        WifiConfiguration config = saved("Home");
        // The key is stored in quotes, and the new configuration is enabled when Connect is
        // pressed.
        assertEquals("\"eight888\"", config.preSharedKey);
        assertTrue(shadowOf(WifiStandIn.wifiManager()).isNetworkEnabled(config.networkId));
    }

    @Test
    public void anOpenNetworkConnectsWithoutAPassword() {
        start("Cafe|00:00:00:00:00:02|[ESS]|-60|");
        choose(1, R.string.action_connect);
        WifiConfiguration config = saved("Cafe");
        // An open network is saved with key management NONE and enabled without asking for a
        // password.
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(shadowOf(WifiStandIn.wifiManager()).isNetworkEnabled(config.networkId));
    }

    @Test
    public void magicConnectStartsTheMagicConnectScreenForTheNetwork() {
        start("Home|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|-40|");
        choose(1, R.string.action_magic_conn);
        // Magic connect starts AutoConnectActivity and passes it the row's BSSID.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoConnectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("00:00:00:00:00:01", started.getStringExtra(AutoConnectActivity.EXTRA_BSSID));
    }

    @Test
    public void forgetRemovesTheSavedNetwork() {
        // The saved state field makes the network already configured, so forgetting it has
        // something to remove.
        start("Office|00:00:00:00:00:03|[WPA2-PSK-CCMP][ESS]|-60|saved");
        choose(1, R.string.action_forget);
        assertNull(saved("Office"));
    }

    @Test
    public void aPhishingReportReachesTheServerWithTheNetwork() throws Exception {
        start("Bait|00:00:00:00:00:06|[ESS]|-50|saved");
        choose(1, R.string.action_report_phishing);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> !standIn.server.reported.isEmpty());
        // The server receives the SSID and BSSID of the reported network, and the report also
        // removes the saved configuration.
        assertEquals("Bait|00:00:00:00:00:06", String.join("|", standIn.server.reported.get(0)));
        assertNull(saved("Bait"));
    }

    @Test
    public void afterConnectingTheStatusTellsTheInternetIsReachable() throws Exception {
        start("Home|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|-40|connected");
        TextView location = (TextView) activity.findViewById(R.id.location);
        // The internet check passes, so auto sign-in succeeds and says so.
        String internet = activity.getString(R.string.ap_auth_success);
        // The internet check runs off the main thread, so the looper is pumped until the location
        // text shows the success string; the sign-in button stays hidden.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return location.getText().toString().equals(internet);
        });
        assertEquals(internet, location.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.auth_button).getVisibility());
    }

    @Test
    public void behindAPortalTheSignInButtonOpensTheLoginPage() throws Exception {
        // With portal set, the check finds a login page, so the sign-in button becomes visible,
        // and tapping it starts a VIEW intent for that page.
        standIn.server.portal = true;
        start("Hotel|00:00:00:00:00:05|[ESS]|-40|connected");
        View auth = activity.findViewById(R.id.auth_button);
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return auth.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, auth.getVisibility());
        auth.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.baidu.com", opened.getDataString());
    }
}
