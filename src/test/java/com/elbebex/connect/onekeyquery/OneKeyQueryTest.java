/*
 * Exercises the one-key key query on MainActivity. queryKeys loads a scan, sets the activity up,
 * gives it a network, clicks the query button and pumps the main looper until a toast or an alert
 * dialog appears. Tests then read the toast text, each row's status icon, and the tables that hold
 * the pending query and the key state of each access point. Which networks count as keyed comes
 * from standIn.server; after WifiStandIn.offline() the activity asks for mobile data instead.
 */
package com.elbebex.connect.onekeyquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OneKeyQueryTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();


    private static MainActivity queryKeys(String... scan) throws Exception {
        WifiStandIn.load(Arrays.asList(scan));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiStandIn.shareNetworkWith(activity);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.one_key_query).performClick();
        // The answer arrives off the main thread, so the looper is idled on every poll, and either
        // a toast or a dialog ends the wait.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return activity;
    }

    private static int statusIcon(MainActivity activity, int row) {
        ImageView status = (ImageView) ((ListView) activity.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.status);
        // Gives the resource id the visible status drawable was created from, or 0 when the icon
        // is not visible, so a row without a key compares equal to 0.
        return status.getVisibility() == View.VISIBLE ? shadowOf(status.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void knownNetworksShowAsKeyedAndTheQueryIsReportedThenDeleted() throws Exception {
        MainActivity activity = queryKeys(
                "Home-Fiber|00:1a:2b:3c:4d:01|[WPA2-PSK-CCMP][ESS]|-50|",
                "Neighbor-WEP|00:1A:2B:3C:4D:04|[WEP][ESS]|-60|",
                "Stranger|00:1a:2b:3c:4d:09|[WPA2-PSK-CCMP][ESS]|-70|");

        assertEquals(activity.getString(R.string.key_queried), ShadowToast.getTextOfLatestToast());
        // Row 0 is the list header, so scan rows start at 1; two of the three networks are keyed,
        // and the WEP one is matched even though its BSSID was given in upper case.
        assertEquals(R.drawable.wifi_status_keyed, statusIcon(activity, 1));
        assertEquals(R.drawable.wifi_status_keyed, statusIcon(activity, 2));
        assertEquals(0, statusIcon(activity, 3));
        WifiDBHelper db = WifiDBHelper.getHelper(activity);
        // The pending query rows are deleted only after the query is reported to the server, which
        // can come after the toast, so the count is polled; each of the three access points keeps
        // a key-state row.
        StandIn.await(() -> db.getOnekeyQueryDao().countOf() == 0);
        assertEquals(0, db.getOnekeyQueryDao().countOf());
        assertEquals(3, db.getApKeyStateDao().countOf());
        db.close();
    }

    @Test
    public void noKnownNetworkGivesTheNotFoundToast() throws Exception {
        MainActivity activity = queryKeys("Stranger|00:1a:2b:3c:4d:09|[WPA2-PSK-CCMP][ESS]|-70|");
        assertEquals(activity.getString(R.string.key_not_found), ShadowToast.getTextOfLatestToast());
        // When no key is found, the single scan row shows no status icon.
        assertEquals(0, statusIcon(activity, 1));
    }

    @Test
    public void withNoNetworkTheDialogAsksForMobileData() throws Exception {
        // The network is taken away before the activity starts, so the query ends in the dialog
        // asking to enable mobile data.
        WifiStandIn.offline();
        MainActivity activity = queryKeys("Home-Fiber|00:1a:2b:3c:4d:01|[WPA2-PSK-CCMP][ESS]|-50|");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_manually_enable_mobile_connection_message),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming that dialog ends with the toast saying mobile data is disabled.
        assertEquals(activity.getString(R.string.mobile_connection_disabled), ShadowToast.getTextOfLatestToast());
    }
}
