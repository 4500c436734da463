/*
 * Runs one magic-connect attempt per launch. onCreate registers for network-state and supplicant
 * broadcasts and posts message 22, and UiHandler handles that message on the main thread by
 * calling start. start picks the password source, then on a separate thread either calls connect
 * or posts a dialog; connect joins the network and sets watching, after which onWifiBroadcast and
 * onTick judge the outcome. Failures go through fail, which stops watching, forgets the network
 * and posts the matching dialog, while success goes straight to finishWithCode. The flags watching
 * and finishing are shared with the query thread and gate every later step.
 */
package com.elbebex.connect.autoconn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elbebex.connect.R;
import com.elbebex.connect.autoconn.AutoConnTrace;
import com.elbebex.connect.autoconn.AutoConnect;
import com.elbebex.connect.autoconn.AutoConnectQueryHelper;
import com.elbebex.connect.autoconn.QueryResult;
import com.elbebex.connect.dao.AutoConnRecord;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.ui.dialog.ProgressDialog;
import com.elbebex.connect.wifi.WifiUtils;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.traceconn.RemoteTraceConnApi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Magic connect: finds the network in range, gets its password (the key the app holds, the saved
 * configuration, or the server), connects and watches the connection. It finishes with
 * RESULT_OK once connected, or with a negative code after its dialog: -7 or -8 (no address, -7
 * when started from the scan list), -11 failed or cancelled, -12 timed out or stopped, -13 no
 * key, -14 wrong password, -15 over the query quota, -18 progress cancelled.
 */
public class AutoConnectActivity extends Activity {
    /**
     * Intent extras read in onCreate: the network's name, the BSSID matched against scan results,
     * and whether the launch came from the scan list.
     */
    public static final String EXTRA_SSID = "ssid";
    public static final String EXTRA_BSSID = "bssid";
    public static final String EXTRA_FROM_SCAN_RESULT = "from_scan_result";
    /** A connection that shows no new state for this long has failed. */
    private static final long CONNECT_TIMEOUT = 20000;

    /** Where the password comes from. */
    public static final class ConnectMode {
        /** The key the app holds. */
        public static final int MODE_ONE = 1;
        /** The saved configuration. */
        public static final int MODE_TWO = 2;
        /** The server. */
        public static final int MODE_THREE = 3;
        private static final int[] ALL_MODES = new int[] {MODE_ONE, MODE_TWO, MODE_THREE};

        /**
         * Returns a copy, so a caller that changes the array leaves ALL_MODES as it is.
         */
        public static int[] values() {
            return ALL_MODES.clone();
        }

        protected ConnectMode() {
        }
    }

    /**
     * Taken from EXTRA_FROM_SCAN_RESULT, and false when that extra is absent.
     */
    boolean fromScanResult;
    boolean destroyed;
    /** Set once the activity finishes; the query thread reads it too. */
    volatile boolean finishing;
    String analyticsTag = "magic";
    String ssid;
    private String bssid;
    /**
     * The network id that connect joined, or -1 until connect runs.
     */
    int currentNetworkId = -1;
    WifiManager wifiManager;
    /**
     * The scan result's signal level in dBm, passed on to resolveConnectState.
     */
    int signalLevel;
    ProgressDialog progressDialog;
    UiHandler handler;
    TimerHandler timerHandler;
    private final ConnectCallback connectCallback = new ConnectCallback(this);
    private AutoConnectReceiver receiver;
    private WifiAccessPoint accessPoint;
    /**
     * The detailed states reported since the last connect, in arrival order. connect clears them
     * and resolveConnectState reads them.
     */
    private final List<NetworkInfo.DetailedState> states = new ArrayList<NetworkInfo.DetailedState>();
    /**
     * The time in milliseconds of the last state broadcast, or of connect. The timeout counts from
     * here, so each new state restarts it.
     */
    private long lastChange;
    /** True while a connection is being watched. */
    private boolean watching;
    /**
     * The server's error text, kept for the -15 dialog.
     */
    private String quotaMessage;
    private final AutoConnect autoConnect = new AutoConnect();
    /**
     * Filled in during the attempt, then saved and sent by finishWithCode.
     */
    private final AutoConnTrace trace = new AutoConnTrace();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ssid = getIntent().getStringExtra(EXTRA_SSID);
        bssid = getIntent().getStringExtra(EXTRA_BSSID);
        fromScanResult = getIntent().getBooleanExtra(EXTRA_FROM_SCAN_RESULT, false);
        // Both handlers are made here on the main thread, so their messages and posts run there.
        // They must exist before the receiver or message 22 can use them.
        handler = new UiHandler(this);
        timerHandler = new TimerHandler(this);
        receiver = new AutoConnectReceiver(this);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
        // A fresh random id marks this attempt's records.
        autoConnect.setEventId(UUID.randomUUID().toString());
        trace.setSsid(ssid);
        trace.setBssid(bssid);
        // start runs after onCreate has returned, through case 22 of UiHandler.
        handler.sendEmptyMessage(22);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unregisterReceiver(receiver);
        // Drops pending ticks so that onTick does not run after destroy.
        timerHandler.removeMessages(0);
        super.onDestroy();
    }

    /** Finds the network in range and gets its password from where the mode says. */
    final void start() {
        ScanResult found = null;
        // Walks the latest scan results with a case-insensitive BSSID match; when several results
        // match, the last one wins.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.BSSID.equalsIgnoreCase(bssid)) {
                found = result;
            }
        }
        // The network is not in range, so dialog 22 offers another scan.
        if (found == null) {
            showDialog(22);
            return;
        }
        signalLevel = found.level;
        accessPoint = new WifiAccessPoint(found, WifiUtils.findConfiguredNetwork(wifiManager, ssid));
        final String key = WifiLocatingCache.getInstance().getEntryCaption(ssid);
        // The mode is the first source that has something: a held key gives MODE_ONE, else a saved
        // configuration gives MODE_TWO, else the server gives MODE_THREE. For example, no key but
        // a saved network gives MODE_TWO.
        final int mode = !TextUtils.isEmpty(key) ? ConnectMode.MODE_ONE
                : accessPoint.getConfiguration() != null ? ConnectMode.MODE_TWO : ConnectMode.MODE_THREE;
        // Only the server mode needs the internet; without it, dialog 8 asks whether to turn on
        // mobile data.
        if (mode == ConnectMode.MODE_THREE && !WifiUtils.isNetworkAvailable(this)) {
            showDialog(8);
            return;
        }
        handler.showProgress(10, getString(R.string.act_autoconnect_querying));
        // The query and the joining run off the main thread, and their results come back through
        // handler posts.
        new Thread() {
            @Override
            public void run() {
                // The mode picks its entry in ActivityModeSwitchMap.MODE_MAP at mode minus one, so
                // MODE_ONE reads index 0. Case 2 joins with the saved configuration.
                switch (ActivityModeSwitchMap.MODE_MAP[mode - 1]) {
                    case 1:
                        connect(key);
                        break;
                    case 2:
                        connect(null);
                        break;
                    default:
                        QueryResult result = AutoConnectQueryHelper.queryApPwd(AutoConnectActivity.this,
                                AutoConnectQueryHelper.QueryMode.MODE_QUERY_AP_PREF, accessPoint, autoConnect, trace, false);
                        // An error text takes priority and leads to the quota dialog. An
                        // unfinished query offers a retry through dialog 12, and a finished one
                        // without a password ends in -13.
                        if (result.getErrorMsg() != null) {
                            quotaMessage = result.getErrorMsg();
                            handler.showDialogLater(-15);
                        } else if (!result.isFinished()) {
                            handler.showDialogLater(12);
                        } else if (result.getPassword() == null) {
                            handler.showDialogLater(-13);
                        } else {
                            connect(result.getPassword());
                        }
                        break;
                }
            }
        }.start();
    }

    /**
     * Joins with the password, or as saved when it is null, and starts watching; nothing once
     * magic connect has finished (cancelled while the query ran).
     */
    private void connect(String password) {
        // finishing is volatile, so this thread sees a finish made on the main thread while the
        // query ran.
        if (finishing) {
            return;
        }
        // Without a password, the saved configuration's id is used, or -1 when there is none.
        int networkId = accessPoint.getConfiguration() == null ? -1 : accessPoint.getConfiguration().networkId;
        if (password != null) {
            WifiConfiguration config = WifiUtils.createConfiguration(wifiManager, accessPoint, password);
            // A configuration without an id is added and one with an id is updated; the id the
            // manager returns is the one joined.
            networkId = config.networkId == -1 ? wifiManager.addNetwork(config) : wifiManager.updateNetwork(config);
        }
        // The state list and the timeout clock restart before watching is set, so the first
        // broadcast and tick see only this attempt.
        states.clear();
        lastChange = System.currentTimeMillis();
        currentNetworkId = networkId;
        watching = true;
        WifiUtils.connectToNetwork(wifiManager, networkId);
        // connect runs on the query thread, so the refresh is handed to the UI thread.
        runOnUiThread(new RefreshHandlerRunnable(this));
    }

    void onWifiBroadcast(Intent intent) {
        // Broadcasts that come before connect, after fail or after finishing are ignored.
        if (!watching || finishing) {
            return;
        }
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // An authentication error from the supplicant fails the attempt with -14, and other
            // supplicant changes are ignored.
            if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                fail(-14);
            }
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        // Each state is recorded and resets the timeout clock.
        states.add(info.getDetailedState());
        lastChange = System.currentTimeMillis();
        // Success needs both a connected state and a current SSID, with its quotes stripped, equal
        // to ssid. A connection to any other network only refreshes the shown step.
        if (info.isConnected() && ssid.equals(WifiUtils.stripQuotes(wifiManager.getConnectionInfo().getSSID()))) {
            finishWithCode(RESULT_OK);
        } else {
            new RefreshHandlerRunnable(this).run();
        }
    }

    /** A timer tick: past the timeout the connection has failed, else the next tick comes. */
    void onTick() {
        if (!watching || finishing) {
            return;
        }
        // For example, with lastChange at 5000 ms and the time now at 24000 ms, the gap of 19000
        // is below 20000 and the next tick comes in 1000 ms. At 25000 ms the gap reaches 20000,
        // and the state then decides the failure code.
        if (System.currentTimeMillis() - lastChange < CONNECT_TIMEOUT) {
            timerHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        int state = WifiUtils.resolveConnectState(states, accessPoint.securityType, 0, 0, signalLevel);
        // The resolved state indexes ActivityModeSwitchMap.CONN_STATE_MAP at state minus one. An
        // entry of 1 gives -14, 3 or 4 give -8, 5 gives -11, and any other gives -12.
        switch (ActivityModeSwitchMap.CONN_STATE_MAP[state - 1]) {
            case 1:
                fail(-14);
                break;
            case 3:
            case 4:
                fail(-8);
                break;
            case 5:
                fail(-11);
                break;
            default:
                fail(-12);
                break;
        }
    }

    /** Shows the step the connection is at. */
    void showStep() {
        // Nothing is shown once watching has stopped or the activity is finishing.
        if (watching && !finishing) {
            connectCallback.onStep(WifiUtils.resolveConnectState(states, accessPoint.securityType, 0, 0, signalLevel),
                    R.string.act_autoconnect_connecting);
        }
    }

    /** Drops the network magic connect saved, then shows the dialog of the failure. */
    private void fail(int code) {
        // watching goes false first so that later broadcasts and ticks do nothing. Pending ticks
        // are then dropped and the progress callback is told it is done.
        watching = false;
        timerHandler.removeMessages(0);
        connectCallback.onDone();
        // Forgetting the network runs on its own thread, while the dialog is posted to the main
        // thread.
        new Thread(new ForgetNetworkRunnable(this)).start();
        handler.showDialogLater(code);
    }

    /** The network's saved password was deleted at time. */
    void onNetworkForgotten(long time) {
        WifiDBHelper helper = WifiDBHelper.getHelper(this);
        try {
            AutoConnRecord record = new AutoConnRecord();
            record.setSsid(ssid);
            record.setBssid(bssid);
            record.setPwdDeleted(true);
            record.setLastUpdt(time);
            helper.getAutoConnHistoryDao().createOrUpdate(record);
        } catch (Exception e) {
            // the history is best effort
        }
        // This line is reached after the catch as well, so a failed write still closes the helper.
        helper.close();
    }

    /** Ends with code: stores and sends the trace, and tells the caller the code. */
    final void finishWithCode(int code) {
        // Only the first call does its work; any later call returns at once.
        if (finishing) {
            return;
        }
        // Setting finishing and clearing watching first keeps the query thread, broadcasts and
        // ticks from acting again.
        finishing = true;
        watching = false;
        timerHandler.removeMessages(0);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (code == RESULT_OK) {
            // On success, a ToastLongRunnable with the connected text is posted, and the cache is
            // told of the magic connection and its SSID.
            handler.post(new ToastLongRunnable(handler, getString(R.string.act_autoconnect_connected, ssid)));
            WifiLocatingCache.getInstance().setConnectedMagic(this, true);
            WifiLocatingCache.getInstance().setMagicSsidPref(this, ssid);
        }
        // The code goes into the trace as text; for example RESULT_OK is stored as "-1".
        trace.setErrorCode(String.valueOf(code));
        final WifiDBHelper helper = WifiDBHelper.getHelper(this);
        try {
            helper.getAutoConnectDao().createOrUpdate(autoConnect);
            helper.getAutoConnTraceDao().createOrUpdate(trace);
        } catch (Exception e) {
            // the records are best effort
        }
        helper.close();
        // The trace is sent to the server off the main thread, and the activity finishes without
        // waiting for it.
        new Thread() {
            @Override
            public void run() {
                RemoteTraceConnApi.traceConn(trace.buildTraceConnReqBean(getApplicationContext()),
                        SystemInfo.getInstance(getApplicationContext()));
            }
        }.start();
        setResult(code);
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog builds the dialog for each id once and reuses it, so texts such as
        // quotaMessage are read the first time that dialog shows. Each case pairs a message with
        // its own button and cancel listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.act_autoconnect_dlg_title);
        switch (id) {
            case 22:
                return builder.setMessage(getString(R.string.act_autoconnect_not_in_range, ssid))
                        .setPositiveButton(R.string.act_autoconnect_scan_again, new ScanRetryClickListener(this))
                        .setNegativeButton(R.string.wifi_cancel, new ModeAwareRetryListener(this))
                        .setOnCancelListener(new ModeAwareCancelListener(this)).create();
            case 8:
                return builder.setMessage(R.string.dlg_whether_open_mobile_conn_msg)
                        .setPositiveButton(R.string.btn_yes, new SendMessage8ClickListener(this))
                        .setNegativeButton(R.string.btn_no, new CancelMobileClickListener(this))
                        .setOnCancelListener(new CancelMagicListener(this)).create();
            case 12:
                return builder.setMessage(R.string.act_autoconnect_query_failed)
                        .setPositiveButton(R.string.act_autoconnect_retry, new RetryMessageClickListener(this))
                        .setNegativeButton(R.string.wifi_cancel, new CancelClickListener(this))
                        .setOnCancelListener(new CancelMagicListener(this)).create();
            case -8:
                return builder.setMessage(R.string.act_autoconnect_no_address)
                        .setPositiveButton(R.string.btn_ok, new ModeAwareClickListener(this))
                        .setOnCancelListener(new CancelErrorListener(this)).create();
            case -11:
                return builder.setMessage(R.string.act_autoconnect_failed)
                        .setPositiveButton(R.string.btn_ok, new ModeAwareDialogListener(this))
                        .setOnCancelListener(new ErrorCode11CancelListener(this)).create();
            case -12:
                return builder.setMessage(R.string.act_autoconnect_timed_out)
                        .setPositiveButton(R.string.btn_ok, new ErrorCode12ClickListener(this))
                        .setOnCancelListener(new CancelErrorListener(this)).create();
            case -13:
                return builder.setMessage(getString(R.string.act_autoconnect_no_key, ssid))
                        .setPositiveButton(R.string.btn_ok, new ErrorCode13ClickListener(this))
                        .setOnCancelListener(new ErrorCode11CancelListener(this)).create();
            case -14:
                return builder.setMessage(R.string.act_autoconnect_wrong_password)
                        .setPositiveButton(R.string.btn_ok, new ErrorCode14ClickListener(this))
                        .setOnCancelListener(new CancelErrorListener(this)).create();
            case -15:
                return builder.setMessage(quotaMessage)
                        .setPositiveButton(R.string.btn_ok, new ErrorCode15ClickListener(this))
                        .setOnCancelListener(new ErrorCode11CancelListener(this)).create();
            default:
                // Any other id falls to the default of Activity.
                return super.onCreateDialog(id);
        }
    }

    /**
     * Runs the steps the dialogs ask for (22 start again, 8 turn on mobile data and start again,
     * 12 stop) and shows dialogs, toasts and progress from any thread.
     */
    static final class UiHandler extends Handler {
        final AutoConnectActivity activity;

        UiHandler(AutoConnectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message's what is the step: 22 runs start, 8 turns on mobile data, shows a short
            // toast and runs start again, and 12 posts an ErrorCodeRunnable with -12.
            switch (msg.what) {
                case 22:
                    activity.start();
                    break;
                case 8:
                    SystemInfo.getInstance(activity).setMobileDataEnabled(true);
                    post(new ToastShortRunnable(this, activity.getString(R.string.act_autoconnect_mobile_on)));
                    activity.start();
                    break;
                case 12:
                    post(new ErrorCodeRunnable(this, -12));
                    break;
                default:
                    break;
            }
        }

        /**
         * Posting lets the query thread ask for a dialog, and the work then runs on the main
         * thread.
         */
        void showDialogLater(int code) {
            post(new DialogShowRunnable(this, code));
        }

        void showProgress(int progress, String message) {
            post(new ProgressDialogRunnable(this, progress, message));
        }
    }

    /** The progress dialog of the connection's steps. */
    static final class ConnectCallback {
        final AutoConnectActivity activity;

        ConnectCallback(AutoConnectActivity activity) {
            this.activity = activity;
        }

        /**
         * Both calls may come from any thread; the dialog work runs on the UI thread.
         */
        void onStep(int status, int messageResId) {
            activity.runOnUiThread(new ProgressDialogShower(this, status, messageResId));
        }

        void onDone() {
            activity.runOnUiThread(new ProgressDismisser(this));
        }
    }

    /** Ticks while the connection is under way. */
    static final class TimerHandler extends Handler {
        final AutoConnectActivity activity;

        TimerHandler(AutoConnectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a message whose what is 0 counts as a tick; onDestroy, fail and finishWithCode
            // remove pending ones.
            if (msg.what == 0) {
                new RefreshRunnable(activity).run();
            }
        }
    }
}
