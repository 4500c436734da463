package com.elbebex.connect.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.ConnectHandler;
import com.elbebex.connect.support.ConnectState;

/**
 * The app's background service: follows the Wi-Fi broadcasts on its own thread, keeps the current
 * access point, records how each joined network reaches the internet and where it was joined.
 */
public class StickyService extends Service {
    /** The user agent the app's own HTTP requests send. */
    public static String userAgent = System.getProperty("http.agent");

    ServiceHandler handler;
    WifiDBHelper dbHelper;
    /** The access point (ssid and bssid) whose internet has been checked since it was joined. */
    String checkedAp;
    private StickyReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("StickyService");
        thread.start();
        handler = new ServiceHandler(this, thread.getLooper());
        dbHelper = WifiDBHelper.getHelper(this);
        receiver = new StickyReceiver(this);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        handler.getLooper().quit();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A joined network has been checked: where it was joined is looked up next. */
    final void onConnectResult(WifiAccessPoint apInfo, ConnectState connectState) {
        if (connectState.isConnected()) {
            handler.post(new LocationRequestTask(this, apInfo));
        }
    }

    /** The service's thread. */
    static final class ServiceHandler extends ConnectHandler {
        final StickyService service;

        ServiceHandler(StickyService service, Looper looper) {
            super(looper);
            this.service = service;
        }
    }
}
