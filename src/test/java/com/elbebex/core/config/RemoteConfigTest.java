/*
 * Checks device registration and remote config fetching against a local server that is started
 * before each test and stopped after it. One test registers the device and compares the stored
 * dhid with the one a request bean sends. Another broadcasts a Wi-Fi connection and waits for
 * ConfigManager to fetch the configs and store them. The last sends a form whose signature no
 * longer matches, then hands the refusal to ConfigResponseListener.
 */
package com.elbebex.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.elbebex.connect.StandIn;
import com.elbebex.core.AppCore;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.RemoteCallManager;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.elbebex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private StandInServer server;
    private ConfigManager configs;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        configs = ConfigManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceInitStoresTheDhidThatLaterRequestsSend() {
        SystemInfo systemInfo = SystemInfo.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(systemInfo.getGlobalPreferenceManager().isInitDevAlready());
        AppCore.getInstance().initDevIfNeeded();
        String dhid = systemInfo.getGlobalPreferenceManager().getDhid();
        assertTrue(systemInfo.getGlobalPreferenceManager().isInitDevAlready());
        // StandInServer answers device init with the hex MD5 of appId, mac and imei, which is
        // always 32 characters long.
        assertEquals(32, dhid.length());
        assertEquals(dhid, new BaseRequestBean(systemInfo).getDhid());
    }

    @Test
    public void wifiConnectedFetchesAndStoresTheConfig() throws Exception {
        assertEquals(0, configs.getConf(PushConf.class).getVersion());
        // A connected Wi-Fi NetworkInfo, sent with NETWORK_STATE_CHANGED_ACTION, is what starts
        // the fetch in this test.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        ShadowLooper.idleMainLooper();
        // The wait ends when mFetching turns false; the assertions below take that as the fetch
        // being done.
        StandIn.await(() -> !configs.mFetching);

        assertEquals(2, configs.getConf(PushConf.class).getVersion());
        assertEquals(3, configs.getConf(SplashConf.class).getVersion());
        assertFalse(configs.mFetching);
        // Read back as a new start of the app would: from the stored copy.
        ConfigStore stored = new ConfigStore(RuntimeEnvironment.getApplication());
        stored.loadAllConfs();
        assertEquals(2, stored.getConf(PushConf.class).getVersion());
    }

    @Test
    public void aWrongSignatureIsRefusedAndTheOldConfigStays() {
        HashMap<String, String> params = AppCore.getInstance().getPublicParams();
        Map<String, String> form = AppCore.getInstance().signParams(ApiConstants.PID_GET_SDK_CONFIG, params);
        // Changing verCode after signing breaks the MD5 signature that StandInServer checks over
        // the sorted values, so it answers with a non-zero retCd.
        form.put("verCode", form.get("verCode") + "1");
        String ret = RemoteCallManager.getURLInfoByDomainOrIp(ApiConstants.SERVER_URL_CONFIG_SEC, form).getRet();
        assertNotEquals("0", JSON.parseObject(ret).getString("retCd"));

        // Set as if a fetch were in progress, to check that the listener clears the flag even when
        // the answer is a refusal.
        configs.mFetching = true;
        new ConfigResponseListener(configs).onResult(0, null, ret);
        assertEquals(0, configs.getConf(PushConf.class).getVersion());
        assertFalse(configs.mFetching);
    }
}
