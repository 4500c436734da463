package com.elbebex.connect.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import bluefay.app.Fragment;

import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.connect.autoconn.ui.AutoConnectActivity;
import com.elbebex.connect.dao.LocalApInfo;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.localap.LocalApManager;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.onekeyquery.OneKeyQueryFragment;
import com.elbebex.connect.support.CallbackHolder;
import com.elbebex.connect.support.ConnectState;
import com.elbebex.connect.support.ConnectStateListener;
import com.elbebex.connect.support.WifiApController;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.ui.dialog.WifiDialogController;
import com.elbebex.connect.ui.dialog.WifiPasswordDialog;
import com.elbebex.connect.upload.PendingUploader;
import com.elbebex.connect.wifi.WifiNetworkHelper;
import com.elbebex.connect.wifi.WifiUtils;
import com.elbebex.core.AppCore;
import com.elbebex.core.CoreSettings;
import com.elbebex.core.reddot.RedDotManager;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.reportfishingap.RemoteReportFishApApi;
import com.fenrovio.wifikey.wifilocating.remote.shareap.request.ShareApReqBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The Connect tab: the header with status and location, the list of networks in range, and the
 * panel shown while Wi-Fi is off or the hotspot is on.
 */
public class MainFragment extends Fragment implements WifiDisabledView.OnEnableClickListener,
        WifiListHeaderView.KeyQueryListener, AdapterView.OnItemClickListener,
        WifiOptionsDialogFragment.OnOptionSelectedListener {

    private static final String ONE_KEY_QUERY = "one_key_query";
    /** A page the internet check also asks for; behind a portal it leads to the login page. */
    private static final String LOGIN_PAGE = "http://www.baidu.com";

    /** The fragment on screen, for the static helpers; null when none is. */
    private static MainFragment sInstance;

    final Handler handler = new Handler();
    WifiManager wifiManager;
    ListView listView;
    WifiListHeaderView headerView;
    private WifiDisabledView disabledView;
    private WifiListAdapter adapter;
    private WifiApController apController;
    private final ConnectionCallback connectionCallback = new ConnectionCallback(this);
    /** True from a scan's start until its results arrive. */
    boolean isLocating;
    /** The Wi-Fi state when a key query started; null when none runs. */
    Integer previousWifiState;
    /** The network whose options were opened last. */
    WifiAccessPoint selectedAccessPoint;
    /** A typed password to be shared once its network is joined; null when none is. */
    DialogCallback pendingShare;
    final TipBar tipBar = new TipBar();
    final ConnectionPanel connectionPanel = new ConnectionPanel();
    /** Shown on a network whose portal wants a sign-in; opens its login page. */
    View authButton;
    /** The "more" menu. */
    PopupWindow popupWindow;
    private final RedDotListener redDotListener = new RedDotListener(this);
    private static final int MENU_MORE = 1;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                isLocating = false;
            }
            connectionCallback.onConnectStateChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            apController = new WifiApController(wifiManager);
        } catch (RuntimeException e) {
            // This device has no hotspot to turn off.
            Logger.debug(e.getMessage());
        }
        View view = inflater.inflate(R.layout.wifi_main, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        headerView = new WifiListHeaderView(getActivity());
        headerView.setListener(this);
        listView.addHeaderView(headerView, null, false);
        adapter = new WifiListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setHasOptionsMenu(true);
        View more = inflater.inflate(R.layout.popup_more, container, false);
        more.findViewById(R.id.popup_current).setOnClickListener(new CurrentOptionsClickListener(this));
        more.findViewById(R.id.popup_scan).setOnClickListener(new ScanClickListener(this));
        popupWindow = new PopupWindow(more, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        authButton = view.findViewById(R.id.auth_button);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_PAGE)));
            }
        });
        disabledView = (WifiDisabledView) view.findViewById(R.id.disabled_panel);
        disabledView.setListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sInstance = this;
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiReceiver, filter);
        CallbackHolder.listener = connectionCallback;
        RedDotManager.getInstance().addListener(redDotListener);
        refreshRedDots();
        isLocating = wifiManager.startScan();
        handler.post(new RefreshRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(wifiReceiver);
        CallbackHolder.listener = null;
        RedDotManager.getInstance().removeListener(redDotListener);
        if (sInstance == this) {
            sInstance = null;
        }
    }

    private boolean isHotspotOn() {
        return apController != null && apController.getState() == WifiApController.stateEnabled;
    }

    /** Shows the Wi-Fi-off or hotspot panel when it applies, and the header status. */
    final void refreshStatus() {
        if (isHotspotOn()) {
            disabledView.setState(1);
        } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            disabledView.setState(3);
        } else if (!wifiManager.isWifiEnabled()) {
            disabledView.setState(0);
            headerView.setStatus(0);
            handler.post(new StatusClearRunnable(this));
            return;
        } else {
            disabledView.setState(4);
        }
        refreshHeader();
    }

    final void refreshHeader() {
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        if (current != null && current.isConnected()) {
            headerView.setStatus(6, current.ssid);
        } else if (current != null && current.isConnecting()) {
            headerView.setStatus(5, current.ssid);
        } else if (adapter.getCount() == 0) {
            headerView.setStatus(1);
        } else {
            headerView.setStatus(2, adapter.getCount());
        }
        clearOrSetLocationText();
    }

    /** Builds the list from the last scan: one row per network name, strongest first, the current one on top. */
    final void updateWifiList() {
        if (!wifiManager.isWifiEnabled()) {
            adapter.setItems(null);
            return;
        }
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        LinkedHashMap<String, WifiAccessPoint> byName = new LinkedHashMap<String, WifiAccessPoint>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                WifiAccessPoint old = byName.get(result.SSID);
                if (TextUtils.isEmpty(result.SSID) || (old != null && old.getRssi() >= result.level)) {
                    continue;
                }
                WifiAccessPoint ap = new WifiAccessPoint(result, WifiUtils.findConfiguredNetwork(wifiManager, result.SSID));
                if (current != null && current.ssid.equals(ap.ssid)) {
                    ap.setState(current.getState());
                    ap.setConnectState(current.getConnectState());
                }
                byName.put(result.SSID, ap);
            }
        }
        List<WifiAccessPoint> items = new ArrayList<WifiAccessPoint>(byName.values());
        Collections.sort(items, new Comparator<WifiAccessPoint>() {
            @Override
            public int compare(WifiAccessPoint a, WifiAccessPoint b) {
                if (a.getState() != null || b.getState() != null) {
                    return a.getState() != null ? (b.getState() != null ? 0 : -1) : 1;
                }
                return b.getRssi() - a.getRssi();
            }
        });
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        refreshHeader();
    }

    final void refreshMenu() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * A connection the app started is over once the list shows its network connected; a network
     * just joined gets its internet check, and the share dialog when its typed password is to be
     * shared.
     */
    final void onListRefreshed() {
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        if (WifiAccessPoint.pendingConnection != null && current != null && current.isConnected()
                && current.ssid.equals(WifiAccessPoint.pendingConnection.ssid)) {
            WifiAccessPoint.pendingConnection = null;
            adapter.notifyDataSetChanged();
        }
        if (pendingShare != null && current != null && current.isConnected()
                && current.ssid.equals(pendingShare.accessPoint.ssid)) {
            handler.post(new ShowDialogRunnable(pendingShare, 5));
            pendingShare = null;
        }
        checkConnection();
    }

    final void onWifiEnabled() {
        isLocating = wifiManager.startScan();
        handler.post(new RefreshRunnable(this));
    }

    /** Looks up the keys of the networks in range; the header shows the query until it ends. */
    @Override
    public void onKeyQuery() {
        previousWifiState = wifiManager.getWifiState();
        headerView.setStatus(3);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        android.app.Fragment last = getFragmentManager().findFragmentByTag(ONE_KEY_QUERY);
        if (last != null) {
            transaction.remove(last);
        }
        OneKeyQueryFragment query = new OneKeyQueryFragment();
        query.setCallback(new OneKeyQueryResultListener(this));
        transaction.add(query, ONE_KEY_QUERY).commit();
    }

    /** Shows the status for the Wi-Fi state again, after a key query. */
    final void switchWifiStatus(Integer wifiState) {
        if (wifiState != null) {
            refreshStatus();
        }
    }

    /**
     * Dialog 5 asks before sharing the current network's password, dialog 7 before reporting the
     * selected network as phishing; dialog 9 tells that keys are known for networks here and
     * magic connect joins them.
     */
    final Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (id == 5) {
            return builder.setTitle(R.string.share_title)
                    .setMessage(R.string.share_message)
                    .setPositiveButton(R.string.action_share, new KeyShareClickListener(this))
                    .setNegativeButton(R.string.wifi_cancel, new DismissClickListener(this))
                    .create();
        }
        if (id == 7) {
            return builder.setTitle(R.string.report_phishing_title)
                    .setMessage(getString(R.string.report_phishing_message, selectedAccessPoint.ssid))
                    .setPositiveButton(R.string.btn_ok, new ReportPhishingClickListener(this))
                    .setNegativeButton(R.string.wifi_cancel, new DismissClickListener(this))
                    .create();
        }
        return builder.setTitle(R.string.keys_on_server_title)
                .setMessage(R.string.keys_on_server_message)
                .setPositiveButton(R.string.btn_ok, new NoOpDialogClickListener(this))
                .create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean dot = RedDotManager.getInstance().isShown(RedDotManager.RedDotKey.CONNECTION_MORE);
        menu.add(0, MENU_MORE, 0, getString(R.string.more) + (dot ? " •" : ""))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_MORE) {
            return false;
        }
        RedDotManager.getInstance().setShown(RedDotManager.RedDotKey.CONNECTION_MORE, false);
        popupWindow.showAtLocation(listView, Gravity.TOP | Gravity.END, 0, 0);
        return true;
    }

    /** After the "more" menu closed: scans again. */
    final void rescan() {
        onWifiEnabled();
    }

    /** From the "more" menu: the options of the network the device is on. */
    final void showCurrentOptions() {
        popupWindow.dismiss();
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        if (current != null) {
            showOptions(current);
        }
    }

    /** The dots show on the "more" menu and on the Discover tab; the change may come from any thread. */
    final void refreshRedDots() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                refreshMenu();
                String discover = getString(R.string.discover_title);
                boolean dot = RedDotManager.getInstance().isShown(RedDotManager.RedDotKey.CONNECTION_APPBOX);
                ActionBar bar = getActivity().getActionBar();
                for (int i = 0; bar != null && i < bar.getTabCount(); i++) {
                    if (String.valueOf(bar.getTabAt(i).getText()).startsWith(discover)) {
                        bar.getTabAt(i).setText(discover + (dot ? " •" : ""));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showOptions((WifiAccessPoint) parent.getItemAtPosition(position));
    }

    private void showOptions(WifiAccessPoint accessPoint) {
        selectedAccessPoint = accessPoint;
        WifiOptionsDialogFragment options = new WifiOptionsDialogFragment();
        options.setAccessPoint(selectedAccessPoint);
        options.setListener(this);
        options.show(getFragmentManager(), "options");
    }

    @Override
    public void onOptionSelected(int which, WifiAccessPoint accessPoint) {
        selectedAccessPoint = accessPoint;
        switch (which) {
            case 1:
                startActivityForResult(new Intent(getActivity(), AutoConnectActivity.class)
                        .putExtra(AutoConnectActivity.EXTRA_SSID, accessPoint.ssid)
                        .putExtra(AutoConnectActivity.EXTRA_BSSID, accessPoint.bssid)
                        .putExtra(AutoConnectActivity.EXTRA_FROM_SCAN_RESULT, true), 1);
                break;
            case 2:
                connect(accessPoint);
                break;
            case 3:
                new WifiPasswordDialog(getActivity(), new DialogCallback(this, accessPoint), accessPoint, false, true).show();
                break;
            case 4:
                wifiManager.disconnect();
                break;
            case 6:
                forget(accessPoint);
                break;
            case 5:
            case 7:
                createDialog(which).show();
                break;
            default:
                break;
        }
    }

    /**
     * Joins a saved network as saved, an open one at once, and a secured one with the key the
     * app holds for it; otherwise asks for the password.
     */
    final void connect(WifiAccessPoint accessPoint) {
        String key = WifiLocatingCache.getInstance().getEntryCaption(accessPoint.ssid);
        if (accessPoint.getConfiguration() != null) {
            WifiAccessPoint.pendingConnection = accessPoint;
            WifiUtils.connectToNetwork(wifiManager, accessPoint.getConfiguration().networkId);
            adapter.notifyDataSetChanged();
        } else if (accessPoint.securityType == 0 || !TextUtils.isEmpty(key)) {
            connectWithPassword(accessPoint, key);
        } else {
            new WifiPasswordDialog(getActivity(), new DialogCallback(this, accessPoint), accessPoint, false, true).show();
        }
    }

    /** Saves the network with the password and joins it. */
    final void connectWithPassword(WifiAccessPoint accessPoint, String password) {
        WifiConfiguration config = WifiUtils.createConfiguration(wifiManager, accessPoint, password);
        if (config == null) {
            return;
        }
        int networkId = config.networkId == -1 ? wifiManager.addNetwork(config) : wifiManager.updateNetwork(config);
        WifiAccessPoint.pendingConnection = accessPoint;
        WifiUtils.connectToNetwork(wifiManager, networkId);
        adapter.notifyDataSetChanged();
    }

    private void forget(WifiAccessPoint accessPoint) {
        if (accessPoint.getConfiguration() == null) {
            return;
        }
        new WifiNetworkHelper(wifiManager).removeNetwork(accessPoint.getConfiguration().networkId,
                new WifiNetworkHelper.RemoveCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(getActivity(), R.string.forget_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        handler.post(new RefreshRunnable(MainFragment.this));
                    }
                });
    }

    /**
     * After a phishing report: leaves the network, forgets it, drops its key, stops offering it
     * for sharing and reports it to the server in the background.
     */
    final void closeFlushAndUpload(final WifiAccessPoint accessPoint) {
        final SystemInfo systemInfo = SystemInfo.getInstance(getActivity());
        new Thread() {
            @Override
            public void run() {
                RemoteReportFishApApi.reportFishAp(new ShareApReqBean(systemInfo, accessPoint.ssid, accessPoint.bssid), systemInfo);
            }
        }.start();
        if (accessPoint.isConnected()) {
            wifiManager.disconnect();
        }
        forget(accessPoint);
        WifiLocatingCache.getInstance().removeEntry(accessPoint.ssid);
        WifiLocatingCache.getInstance().addIgnoredSsid(accessPoint.ssid);
        handler.post(new RefreshRunnable(this));
    }

    /**
     * Shares the password of the network in the background; the toast tells whether it was taken.
     * A network joined without a typed password has no record, and nothing to share.
     */
    final void friendShare(final LocalApInfo localAp, final String shareType) {
        if (localAp == null) {
            return;
        }
        final Context context = getActivity().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                final boolean shared = LocalApManager.shareLocalAp(context, localAp, shareType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, shared ? R.string.share_done : R.string.share_refused, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /** Checks the internet once for the network the device has just joined. */
    private void checkConnection() {
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        if (current != null && current.isConnected() && current.getConnectState() == null) {
            connectionCallback.onApInfoChanged(current);
        }
    }

    final void onAccessPointConnected(WifiAccessPoint accessPoint) {
        refreshHeader();
        refreshAuthBtnStatus();
    }

    /** Signs in on its own where the network lets the internet through; the callback tells. */
    final void doAutoAuth(final WifiAccessPoint accessPoint) {
        final ApAuthCallback callback = new ApAuthCallback(this);
        final Context context = getActivity().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                ConnectState state = WifiUtils.checkInternetAccess(context);
                final int code = state.isConnected() && !state.isInternetReachable() ? 1 : 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.run(0, accessPoint.ssid, code);
                    }
                });
            }
        }.start();
    }

    /** The sign-in button shows while the current network's portal wants a sign-in. */
    static void refreshAuthBtnStatus() {
        if (sInstance == null) {
            return;
        }
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        ConnectState state = current == null ? null : current.getConnectState();
        sInstance.authButton.setVisibility(state != null && state.isConnected() && state.isInternetReachable()
                ? View.VISIBLE : View.GONE);
    }

    /** Uploads what waits for upload now that the internet is reachable; runs off the main thread. */
    static void uploadAndPurgeStoredAccessData() {
        new PendingUploader(AppCore.getAppContext()).run();
    }

    @Override
    public void onEnableClick() {
        if (isHotspotOn()) {
            apController.setEnabled(null);
        } else {
            wifiManager.setWifiEnabled(true);
            disabledView.setState(3);
        }
        handler.postDelayed(new WifiStateCheckRunnable(this), 1000);
    }

    /** Takes the access point the device is on into the cache, or clears it when it is on none. */
    static void refreshCurrentAp() {
        if (sInstance != null) {
            WifiLocatingCache.getInstance().refresh(sInstance.getActivity());
        }
    }

    /** The location line tells how the current connection is doing; empty while on no network. */
    static void clearOrSetLocationText() {
        if (sInstance == null) {
            return;
        }
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        sInstance.headerView.setLocation(current == null ? ""
                : WifiLocatingCache.describeWifiState(sInstance.getActivity(), current, sInstance.wifiManager));
    }

    /**
     * Receives the changes of the device's connection and brings the screen up to date.
     */
    static final class ConnectionCallback implements ConnectStateListener, CallbackHolder.ConnectedCallback {
        final MainFragment fragment;

        ConnectionCallback(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConnectStateChanged() {
            fragment.handler.post(new RefreshRunnable(fragment));
        }

        /** The background service found the internet reachable. */
        @Override
        public void onConnected() {
            onConnectStateChanged();
        }

        /** Checks the internet off the main thread, then brings the screen up to date. */
        @Override
        public void onApInfoChanged(final WifiAccessPoint apInfo) {
            final Context context = fragment.getActivity().getApplicationContext();
            new Thread() {
                @Override
                public void run() {
                    if (apInfo.getConnectState() == null) {
                        apInfo.setConnectState(WifiUtils.checkInternetAccess(context));
                    }
                    fragment.handler.post(new ConnectRunnable(ConnectionCallback.this, apInfo));
                }
            }.start();
        }
    }

    /**
     * Joins the network with the password typed in the password dialog.
     */
    static final class DialogCallback implements DialogInterface.OnClickListener {
        final MainFragment fragment;
        final WifiAccessPoint accessPoint;

        DialogCallback(MainFragment fragment, WifiAccessPoint accessPoint) {
            this.fragment = fragment;
            this.accessPoint = accessPoint;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            WifiDialogController controller = ((WifiPasswordDialog) dialog).getController();
            CoreSettings.setSharePassword(fragment.getActivity(), controller.isSharePassword());
            fragment.connectWithPassword(accessPoint, controller.getPassword());
            // A typed password is kept so that it can be shared; the share dialog follows, when
            // asked for, once the network is joined.
            WifiDBHelper helper = WifiDBHelper.getHelper(fragment.getActivity());
            try {
                helper.getLocalApInfoDao().createOrUpdate(new LocalApInfo(accessPoint.ssid, accessPoint.bssid,
                        controller.getPassword(), accessPoint.securityType, accessPoint.getRssi()));
            } catch (SQLException e) {
                Logger.error(e);
            }
            helper.close();
            if (controller.isSharePassword()) {
                fragment.pendingShare = this;
            }
            fragment.handler.post(new ToastRunnable(this, fragment.getString(R.string.wifi_connecting, accessPoint.ssid)));
            fragment.handler.post(new ScrollToTopRunnable(this));
        }
    }

    /** The line under the status: how the current network is doing, or a message. */
    final class TipBar {
        void setMessage(CharSequence message) {
            headerView.setLocation(message);
        }

        void refresh() {
            clearOrSetLocationText();
        }
    }

    /** The list and panels as a whole. */
    final class ConnectionPanel {
        void refresh() {
            handler.post(new RefreshRunnable(MainFragment.this));
        }
    }
}
