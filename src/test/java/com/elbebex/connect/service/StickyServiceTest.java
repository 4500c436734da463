/*
 * Checks StickyService in two steps. A BOOT_COMPLETED broadcast starts the service. Once created,
 * the service handles a Wi-Fi CONNECTED broadcast by writing an internet row for the joined access
 * point and caching that access point as the current one. When a location fix arrives, it stores
 * the latitude and queues one upload record. The second test grants fine location and enables GPS
 * first so the service can ask for a fix, and it polls with StandIn.await because the database and
 * location work finish asynchronously.
 */
package com.elbebex.connect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.elbebex.connect.StandIn;
import com.elbebex.connect.WifiStandIn;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.upload.UploadManager;
import com.fenrovio.wifikey.wifilocating.SystemInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickyServiceTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void bootStartsTheService() {
        // Robolectric records the service start instead of running it, so the started intent is
        // read back from the application's shadow.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(StickyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aJoinedNetworkGetsItsInternetRowAndTheLocationWhereItWasJoined() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Two access points of one name: the device joined the second.
        WifiStandIn.load(Arrays.asList("Home|00:1a:2b:3c:4d:01|[WPA2-PSK-CCMP][ESS]|-40|",
                "Home|00:1a:2b:3c:4d:02|[WPA2-PSK-CCMP][ESS]|-60|connected"));
        // Only onCreate is run; that is enough for the service to handle the broadcast sent below.
        Robolectric.buildService(StickyService.class).create();
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        ShadowLooper.idleMainLooper();

        WifiDBHelper db = WifiDBHelper.getHelper(app);
        // Polls until the check of the joined network has written its single row; the row id joins
        // SSID and BSSID with no separator.
        StandIn.await(() -> db.getApInternetInfoDao().countOf() == 1);
        // The stand-in lets the internet through, so no portal is needed.
        assertFalse(db.getApInternetInfoDao().queryForId("Home00:1a:2b:3c:4d:02").isInternetAvailable());
        db.close();
        // The current access point is the connected one ending in 02, not the stronger one ending
        // in 01 that has the same name.
        assertEquals("00:1a:2b:3c:4d:02", WifiLocatingCache.getInstance().getCurrentApInfo().bssid);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // A simulated fix reaches only listeners that are already registered, so the fix is sent
        // again on every poll until the service has stored a latitude.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
            return !SystemInfo.getInstance(app).getLati().isEmpty();
        });
        // The latitude is kept as text, so 31.23 is read back as "31.23", and the join has queued
        // exactly one upload record.
        assertEquals("31.23", SystemInfo.getInstance(app).getLati());
        assertEquals(1, UploadManager.getInstance(app).getRecordStore().getRecords().size());
    }
}
