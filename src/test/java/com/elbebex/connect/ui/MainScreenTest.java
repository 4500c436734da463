/*
 * Checks the main screen of MainActivity. start builds and sets up the activity, then idles the
 * looper once so the scan loaded through WifiStandIn is shown. The tests read rows, icons and the
 * header status from the list. They also cover the Wi-Fi-disabled panel and the hotspot
 * controller's refusal when setWifiApEnabled is absent. Further checks follow the action-bar tabs
 * through a switch, a pause and a resume, and red dots set through ConfigManager.
 */
package com.elbebex.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.support.WifiApController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static int icon(View row, int id) {
        // Gives the resource id the row's drawable was created from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launcherShowsTheScannedNetworksWithTheirIcons() {
        // Two access points share the name Cafe, and the fourth has an empty SSID, so three names
        // are visible.
        WifiStandIn.load(Arrays.asList(
                "Home|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|-40|connected",
                "Cafe|00:00:00:00:00:02|[ESS]|-85|",
                "Cafe|00:00:00:00:00:03|[ESS]|-60|",
                "|00:00:00:00:00:04|[ESS]|-50|"));
        MainActivity activity = start();

        assertEquals(2, activity.getActionBar().getTabCount());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The header, then one row per name: the connected network first, hidden names left out.
        assertEquals(3, list.getChildCount());
        // The connected Home comes first as row 1, and Cafe follows as row 2.
        View home = list.getChildAt(1);
        View cafe = list.getChildAt(2);
        assertEquals("Home", ((TextView) home.findViewById(R.id.title)).getText().toString());
        // Home is secured and at -40, so it gets the locked icon at level 3 and the connected
        // status icon.
        assertEquals(R.drawable.locked_signal_level_3, icon(home, R.id.signal_level));
        assertEquals(R.drawable.wifi_status_connected, icon(home, R.id.status));
        assertEquals("Cafe", ((TextView) cafe.findViewById(R.id.title)).getText().toString());
        // The stronger of the two Cafe access points gives the level.
        assertEquals(R.drawable.signal_level_2, icon(cafe, R.id.signal_level));
        assertEquals(View.INVISIBLE, cafe.findViewById(R.id.status).getVisibility());

        TextView status = (TextView) activity.findViewById(R.id.status);
        // The header names the connected network, and the disabled panel stays hidden because
        // Wi-Fi is on.
        assertEquals(activity.getString(R.string.wifi_connected, "Home"), status.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.disabled_panel).getVisibility());
    }

    @Test
    public void theHeaderCountsTheNetworksOfEachScan() {
        WifiStandIn.load(Arrays.asList("A|00:00:00:00:00:01|[ESS]|-40|", "B|00:00:00:00:00:02|[ESS]|-50|",
                "C|00:00:00:00:00:03|[ESS]|-60|"));
        MainActivity activity = start();
        TextView status = (TextView) activity.findViewById(R.id.status);
        // With three networks the header reports a count of 3; an empty scan then switches it to
        // the not-found text.
        assertEquals(activity.getString(R.string.wifi_found, 3), status.getText().toString());

        shadowOf(WifiStandIn.wifiManager()).setScanResults(new java.util.ArrayList<android.net.wifi.ScanResult>());
        // This broadcast makes the activity read the scan results again.
        activity.sendBroadcast(new android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.wifi_not_found), status.getText().toString());
    }

    @Test
    public void wifiOffShowsThePanelAndEnableBringsTheListBack() {
        WifiStandIn.load(Arrays.asList("Cafe|00:00:00:00:00:02|[ESS]|-60|"));
        WifiManager wifi = WifiStandIn.wifiManager();
        // Wi-Fi is turned off before the activity starts, so the screen opens with the disabled
        // panel showing.
        wifi.setWifiEnabled(false);
        MainActivity activity = start();

        View panel = activity.findViewById(R.id.disabled_panel);
        TextView enable = (TextView) activity.findViewById(R.id.enable_wifi);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.enable_wifi), enable.getText().toString());
        // The adapter count includes the header, so subtracting one leaves zero network rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() - 1);

        // Tapping the button turns Wi-Fi on at once and disables the button.
        enable.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertFalse(enable.isEnabled());
        // Advancing two seconds lets delayed work run, after which the panel is hidden and the
        // list holds the header plus the Cafe row.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(View.INVISIBLE, panel.getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aWifiManagerWithoutTheHotspotSetterHasNoHotspotToTurnOff() {
        // SDK 35's WifiManager has getWifiApState but no setWifiApEnabled.
        try {
            new WifiApController(WifiStandIn.wifiManager());
            fail("a hotspot that could not be turned off counts as supported");
        } catch (RuntimeException expected) {
            assertEquals("Unsupport Ap!", expected.getMessage());
        }
    }

    @Test
    public void comingBackToTheConnectTabShowsTheListAsItWasLeft() throws Exception {
        // This test starts its own server instead of using the rule, and stops it once the Connect
        // tab is back.
        com.elbebex.standin.StandInServer server = StandIn.start();
        WifiStandIn.load(Arrays.asList("Cafe|00:00:00:00:00:02|[ESS]|-60|"));
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.getActionBar().setSelectedNavigationItem(1);
        // The Discover tab stops where its list cache, whose database name is hidden, throws (AppWallTest).
        StandIn.await(() -> {
            // Each poll idles the looper; a RuntimeException escaping from the Discover tab's work
            // ends the wait with true.
            try {
                ShadowLooper.idleMainLooper();
                return false;
            } catch (RuntimeException e) {
                return true;
            }
        });
        // The action-bar title follows the selected tab.
        assertEquals(activity.getString(R.string.discover_title), activity.getActionBar().getTitle().toString());
        activity.getActionBar().setSelectedNavigationItem(0);
        ShadowLooper.idleMainLooper();
        server.stop();
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle().toString());
        // After pause and resume the Connect title stays, and the list is still shown with the
        // header plus the Cafe row.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertTrue(list.isShown());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void redDotsFromTheConfigShowAndTheMoreMenuOpensTheCurrentNetwork() {
        WifiStandIn.load(Arrays.asList("Home|00:00:00:00:00:01|[WPA2-PSK-CCMP][ESS]|-40|connected"));
        MainActivity activity = start();
        com.alibaba.fastjson.JSONObject config = com.alibaba.fastjson.JSON.parseObject(
                "{\"reddot\":{\"cv\":1,\"appbox\":true,\"more\":true}}");
        com.elbebex.core.config.ConfigManager.getInstance(activity).updateConfs(config, true);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.discover_title) + " •", activity.getActionBar().getTabAt(1).getText());

        MainFragment connect = (MainFragment) activity.getFragmentManager().getFragments().get(0);
        // Menu item id 1 clears the CONNECTION_MORE red dot and opens the popup window.
        connect.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        assertFalse(com.elbebex.core.reddot.RedDotManager.getInstance().isShown(
                com.elbebex.core.reddot.RedDotManager.RedDotKey.CONNECTION_MORE));
        android.widget.PopupWindow popup = connect.popupWindow;
        assertTrue(popup.isShowing());
        // Tapping the current-network entry closes the popup and opens the options dialog titled
        // with the connected SSID.
        popup.getContentView().findViewById(R.id.popup_current).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Home", shadowOf(options).getTitle().toString());
    }
}
