/*
 * Drives MainActivity under Robolectric through typing a Wi-Fi password, joining the network and
 * sharing the password, then checks what the app stored and showed. typeJoinAndShare loads one
 * scanned WPA2 network, builds the activity, opens the password dialog through option, confirms
 * it, joins through WifiStandIn, confirms the share dialog and returns the stat of the saved
 * LocalApInfo row. It also sets the activity field, which the tests read afterwards for strings
 * and toasts, so each test calls it first. One test expects the share to be taken and found by a
 * later query; the other expects it to be refused.
 */
package com.elbebex.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.dao.LocalApInfo;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.onekeyquery.query.OneKeyQueryHelper;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();
    private MainActivity activity;


    /**
     * Always clicks the list row at position 1. It then clicks every cell of the newest dialog's
     * grid whose text equals the label string. When no cell matches, nothing is clicked, but the
     * looper is still idled.
     */
    private void option(int label) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView view = (TextView) grid.getAdapter().getView(i, null, grid);
            if (view.getText().toString().equals(activity.getString(label))) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types the password in the password dialog, joins, and shares when the dialog asks. */
    private String typeJoinAndShare(String bssid, String password) throws Exception {
        WifiStandIn.load(Arrays.asList("Home|" + bssid + "|[WPA2-PSK-CCMP][ESS]|-40|"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        option(R.string.action_input_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        ShadowLooper.idleMainLooper();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The share dialog waits until the typed network is joined.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The network id comes from the configuration for Home that the confirmed dialog left
        // behind. Without that configuration, this line stops the test with a null pointer.
        WifiStandIn.connectAndAnnounce("Home", bssid, WifiUtils.findConfiguredNetwork(WifiStandIn.wifiManager(), "Home").networkId);
        ShadowLooper.idleMainLooper();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A toast that starts with Connecting means the join is still in progress, so the wait
        // lasts until a different toast shows.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("Connecting");
        });
        WifiDBHelper db = WifiDBHelper.getHelper(activity);
        // Rows are keyed by ssid followed by bssid, for example Home00:1a:2b:3c:4d:07.
        LocalApInfo row = db.getLocalApInfoDao().queryForId("Home" + bssid);
        db.close();
        return row.getStat();
    }

    @Test
    public void aSharedPasswordIsTakenAndFoundByLaterQueries() throws Exception {
        assertEquals("up", typeJoinAndShare("00:1a:2b:3c:4d:07", "eight888"));
        assertEquals(activity.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
        // After a share, StandInServer.networks counts the shared entry among its known networks,
        // so a one-key query for the current access point finds it.
        assertEquals(true, OneKeyQueryHelper.queryOneKey(activity, OneKeyQueryHelper.QueryMode.ONE_KEY,
                Arrays.asList(WifiLocatingCache.getInstance().getCurrentApInfo())).isApsFound());
    }

    @Test
    public void aRefusedShareLeavesTheNetworkUnshared() throws Exception {
        // The stand-in knows another password for this access point (stubs/standin/networks.txt).
        assertEquals("never", typeJoinAndShare("00:1a:2b:3c:4d:01", "not-the-known-one"));
        assertEquals(activity.getString(R.string.share_refused), ShadowToast.getTextOfLatestToast());
    }
}
