/*
 * Runs one search for network keys when the fragment's activity is created. It reads the latest
 * scan results and counts those already in WifiLocatingCache; if any networks were found, it
 * checks connectivity on a background HandlerThread through ConnectCheckRunnable. That runnable
 * either calls queryServer directly or, through SdkDialogRunnable and the dialog listeners, first
 * gets mobile data on through enableMobileData or the user; the paths end in showResult. One
 * OnekeyQuery statistics row is shared by every step and saved after each stage, and showResult
 * hands its id to ClearQueryRunnable.
 */
package com.elbebex.connect.onekeyquery;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import bluefay.app.Fragment;

import com.bluefay.log.Log;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.RemoteOneKeyQueryApi;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.response.OneKeyQueryResBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.PluginInfo;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.elbebex.analytics.EventLogger;
import com.elbebex.connect.R;
import com.elbebex.connect.dao.ApKeyState;
import com.elbebex.connect.dao.BssidMap;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.ApSecEntry;
import com.elbebex.connect.onekeyquery.mode.OnekeyQuery;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;
import com.elbebex.core.AppCore;
import com.elbebex.core.PrefStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OneKeyQueryFragment extends Fragment {

    private WifiManager wifiManager;
    /**
     * Filled once in onActivityCreated and read by queryServer, findSsidByBssid, updateApStates
     * and saveBssidMaps; it stays null until then.
     */
    private List<ApInfo> apList;

    private boolean queryDone = false;
    /**
     * Set by queryServer when the server returns any plugin or key entry. It selects key_queried
     * over key_not_found and makes ResultToastRunnable pass false to the callback.
     */
    boolean keysFound = false;
    /**
     * Parsed from the response's k field; this flag, not keysFound, is what the callback receives.
     */
    boolean remoteKeyFound = false;
    /**
     * Set as soon as enableMobileData starts switching mobile data on, so onDestroy turns it off
     * again even if no connection came up.
     */
    boolean mobileDataEnabledByApp = false;

    ResultCallback callback;

    /**
     * One statistics row for the whole query. Each save uses the same event id, so createOrUpdate
     * replaces the row. It is written from both the UI thread and the handler thread.
     */
    private OnekeyQuery onekeyQuery = new OnekeyQuery();
    /**
     * Used only by saveQuery; while it is null, saves are skipped.
     */
    private WifiDBHelper dbHelper;

    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    SystemInfo systemInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        dbHelper = WifiDBHelper.getHelper(getActivity().getApplicationContext());
        systemInfo = SystemInfo.getInstance(getActivity().getApplicationContext());

        Log.i("onSearchKeysClick");
        EventLogger.logEvent("i3hbi5");

        // record event
        onekeyQuery.clear();
        // Clearing first leaves the row empty apart from the version, the IMEI and a fresh random
        // event id, which is the key ClearQueryRunnable later looks the row up by.
        onekeyQuery.setIv("1.0");
        onekeyQuery.setImei(systemInfo.getPhoneImei());
        onekeyQuery.setEventId(UUID.randomUUID().toString());
        saveQuery();


        List<ScanResult> scanResults = wifiManager.getScanResults();
        apList = new ArrayList<>();
        if (scanResults != null) for (ScanResult scanResult : scanResults) {
            // Entries with a null or empty SSID, or with [IBSS] in their capabilities, are left
            // out, so they are never counted or sent to the server.
            if (scanResult.SSID == null || scanResult.SSID.length() == 0 || scanResult.capabilities.contains("[IBSS]")) {
                // ignore empty and ad hoc ssid
                continue;
            }
            final ApInfo apInfo = new ApInfo(scanResult.SSID, scanResult.BSSID,
                    Integer.toString(WifiUtils.getSecurityType(scanResult)));
            apList.add(apInfo);
        }
        // 记录本地查询开始时间
        onekeyQuery.setQrylocalTime(System.currentTimeMillis()+"");
        // 记录本地查询命中数
        int totoalHit = 0;
        // Counts scanned entries, not distinct SSIDs: one cached SSID seen from 3 BSSIDs adds 3 to
        // the local hit count.
        for (int i=0; i<apList.size(); i++) {
            ApInfo wifi = apList.get(i);
            if (WifiLocatingCache.getInstance().containsKey(wifi.getSsid())) {
                totoalHit++;
            }
        }
        onekeyQuery.setQrylocalKeycnt(String.valueOf(totoalHit));
        saveQuery();
        // With nothing scanned the query ends here: no thread is started and handler stays null,
        // so the server is never asked.
        if (!(apList.size() > 0)) {
            showResult(false, R.string.key_not_found);
            Log.i("onSearchKeysClickNoHotspotsFound");
            EventLogger.logEvent("1zkva6");
        } else {
            // 记录检测网络连接开始时间
            onekeyQuery.setChknetTime(System.currentTimeMillis()+"");
            // 记录当前网络类型
            String netmodel = "n";
            // Mode is w when Wi‑Fi is connected, else g when mobile is connected, else n;
            // updateFixnetState uses the same rule.
            if( WifiUtils.isWifiConnected(systemInfo.getContext())){
                netmodel = "w";
            }else if(WifiUtils.isMobileConnected(systemInfo.getContext())){
                netmodel = "g";
            }
            onekeyQuery.setChknetNetmodel(netmodel);
            boolean hasInternet = WifiUtils.isInternetAccessible() || WifiUtils.isMobileConnected(systemInfo.getContext());
            if(!hasInternet){
                // 记录当前无网络
                onekeyQuery.setChknetStatus("I");
            }else{
                // 记录状态为有网络-是否可以连接有待验证
                onekeyQuery.setChknetStatus("E");
            }
            saveQuery();

            // The server call and the waits in enableMobileData block, so they run on this
            // background looper. handler is kept so that EnableMobileClickListener can post to the
            // same thread later.
            HandlerThread thread = new HandlerThread("BizHandlerOfWifiKeyQuery", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(new ConnectCheckRunnable(this));
        }
    }

    Handler handler;

    /**
     * Stamps the time, network mode and outcome of getting a connection, then saves. The result is
     * S when internet is accessible or mobile is connected, F otherwise. Called after
     * enableMobileData and from the manual-enable dialog listeners.
     */
    final void updateFixnetState() {
        // 记录开启网络开始时间
        onekeyQuery.setFixnetTime(System.currentTimeMillis()+"");
        // 记录当前网络类型
        String netmodel = "n";
        if( WifiUtils.isWifiConnected(systemInfo.getContext())){
            netmodel = "w";
        }else if(WifiUtils.isMobileConnected(systemInfo.getContext())){
            netmodel = "g";
        }
        onekeyQuery.setFixnetNetmodel(netmodel);
        boolean hasInternet = WifiUtils.isInternetAccessible() || WifiUtils.isMobileConnected(systemInfo.getContext());
        if(!hasInternet){
            onekeyQuery.setFixnetResult("F");
        }else{
            onekeyQuery.setFixnetResult("S");
        }
        saveQuery();
    }

    /**
     * Exceptions are swallowed, so a failed save leaves the previous version of the row stored and
     * the query carries on.
     */
    private void saveQuery() {
        if (dbHelper != null) {
            try {
                dbHelper.getOnekeyQueryDao().createOrUpdate(onekeyQuery);
            } catch ( Exception e ) {
                // ignored
            }
        }
    }

    /**
     * Posts the toast and callback to the UI thread, writes the row through a fresh helper, stores
     * its event id in WifiLocatingCache.lastQueryEventId, then starts ClearQueryRunnable to report
     * and delete that row. Without an attached activity none of this happens.
     */
    void showResult(boolean success, int resourceId) {
        if ( getActivity() != null ) {
            getActivity().runOnUiThread(new ResultToastRunnable(this, resourceId, success));

            // 最后记录query记录
            WifiDBHelper dbHelper = WifiDBHelper.getHelper(systemInfo.getContext());
            try {
                // lastQueryEventId changes only when this write succeeds; after a failed write,
                // ClearQueryRunnable picks up whatever id was stored before.
                dbHelper.getOnekeyQueryDao().createOrUpdate(onekeyQuery);
                // 记录Event的id
                WifiLocatingCache.lastQueryEventId = onekeyQuery.getEventId();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if(dbHelper!=null)  dbHelper.close();
            // Runs on a new plain thread, so the report and delete can happen before or after the
            // toast appears.
            new Thread(new ClearQueryRunnable(this)).start();
        }
    }

    /**
     * Sends the scanned list to the server and copies request timings and errors into the row. On
     * success it stores returned keys and plugins in WifiLocatingCache and the database. Returns
     * true only when isRemoteCallSuccessFully accepts the response; keysFound is set as a side
     * effect and is read by the callers right after.
     */
    final boolean queryServer() {
        boolean success = false;
        if (this.onekeyQuery != null) {
            if (apList != null) {
                onekeyQuery.setQryallApcnt(apList.size() + "");
                this.onekeyQuery.setDqryApcnt(apList.size() + "");
            }
            onekeyQuery.setQryallTime(System.currentTimeMillis() + "");

            Log.i("onSearchKeysQueryServer");
            EventLogger.logEvent("pyyilv");

            // 记录服务器查询耗时和失败情况
            HttpResBean httpResBean = new HttpResBean();
            ArrayList<String> updateReason = new ArrayList<>();
            // Blocks until the call returns; the call fills httpResBean and updateReason, which
            // are read below.
            OneKeyQueryResBean response = RemoteOneKeyQueryApi.oneKeyQuery(apList, systemInfo, httpResBean,updateReason);
            OnekeyQuery oq = this.onekeyQuery;
            if(oq!=null){
                // 记录超时耗时
                oq.setDqryTime(httpResBean.getDqryTime()+"");
                // 记录失败时网络模式
                oq.setDqryNetmodel(httpResBean.getDqryNetmodel());
                // 记录发送失败的时间
                oq.setDsendfailTime(httpResBean.getDsendfailTime()+"");
                // 记录失败原因
                Exception e = httpResBean.getdException();
                if(e!=null && e.getMessage()!=null){
                    // Newlines and tabs become spaces, so a two-line error message is stored on
                    // one line.
                    String message = e.getMessage().replace('\n',' ').replace('\t',' ');
                    oq.setDsendfailReason(message);
                }
                // 记录超时耗时
                oq.setIpqryTime(httpResBean.getIpqryTime()+"");
                // 记录失败时网络模式
                oq.setIpqryNetmodel(httpResBean.getIpqryNetmodel());
                // 记录获取的ip地址-ipqryIp
                oq.setIpqryIp(httpResBean.getIpqryIp());
                // 记录返回码
                oq.setRetReason(httpResBean.getRetReason());
                // 记录发送失败的时间
                oq.setIpsendfailTime(httpResBean.getIpsendfailTime()+"");
                // 记录失败原因
                Exception e2 = httpResBean.getIpException();
                if(e2!=null && e2.getMessage()!=null){
                    String message2 = e2.getMessage().replace('\n',' ').replace('\t',' ');
                    oq.setIpsendfailReason(message2);
                }
                saveQuery();
            }
            onekeyQuery.setRetTime(System.currentTimeMillis()+"");

            // Both returned maps are keyed by BSSID; thirdAps entries also carry plugin fields.
            if (RemoteOneKeyQueryApi.isRemoteCallSuccessFully(response)) {
                remoteKeyFound = Boolean.parseBoolean(response.getK());
                WifiLocatingCache cache = WifiLocatingCache.getInstance();
                // 远程接口-静态key密码
                Map<String, Map<String, String>> aps = response.getAps();
                // 远程接口-插件
                Map<String, Map<String, String>> thirdAps = response.getThirdAps();
                // 远程接口-插件
                if(thirdAps.keySet().size()>0){
                    Log.format("oneKeyQuery aps keyset size:" + thirdAps.keySet().size());
                    // Any plugin entry sets keysFound, even when its SSID is already cached.
                    keysFound = true;
                    for (Iterator<String> it = thirdAps.keySet().iterator(); it.hasNext(); ) {
                        String apkey = it.next();
                        Log.format("oneKeyQuery " + apkey + "isKeyFound" + cache.containsKey(apkey));
                        PluginInfo pluginInfo = new PluginInfo();
                        Map<String, String> pluginMap = thirdAps.get(apkey);
                        // A missing field becomes the text "null", because String.valueOf receives
                        // a null reference.
                        pluginInfo.setApType(String.valueOf(pluginMap.get("apType")));
                        pluginInfo.setPluDlUrl(String.valueOf(pluginMap.get("purl")));
                        pluginInfo.setPluInSType(String.valueOf(pluginMap.get("ptype")));
                        pluginInfo.setPluPakName(String.valueOf(pluginMap.get("pkg")));
                        pluginInfo.setPluSignature(String.valueOf(pluginMap.get("psign")));
                        pluginInfo.setPluTimeOut(String.valueOf(pluginMap.get("timeout")));
                        pluginInfo.setPluVerCode(String.valueOf(pluginMap.get("vercode")));
                        pluginInfo.setPluBssid(apkey);
                        // The BSSID is matched against the scan; if nothing matches, the SSID is
                        // empty and no cache entry is stored, but the preference below is still
                        // written.
                        String ssid = findSsidByBssid(apkey);
                        if (!cache.containsKey(ssid)) {
                            QueryApPwdResBean.Ap ap = new QueryApPwdResBean.Ap();
                            ap.setPluginInfo(pluginInfo);
                            ap.setBssid(apkey);
                            if (!TextUtils.isEmpty(ssid)) {
                                cache.putApEntry(ssid, ap);
                            }

                            // Stored under the server's ssid field with the BSSID as the value.
                            PrefStore.put(getActivity(), "sdk_device", String.valueOf(pluginMap.get("ssid")), apkey);
                        }
                    }
                }
                if (onekeyQuery != null) {
                    if (!TextUtils.isEmpty(onekeyQuery.getIpqryTime())) {
                        // ipqryApcnt is set only when an IP-query time has been recorded.
                        if (aps.keySet() != null && this.onekeyQuery != null) {
                            onekeyQuery.setIpqryApcnt(aps.keySet().size() + "");
                        }
                    }
                    // retKeycnt counts only aps; entries in thirdAps are not included.
                    this.onekeyQuery.setRetKeycnt(aps.keySet().size() + "");
                    this.onekeyQuery.setRetQid(response.getQid());
                    this.onekeyQuery.setRetStatus("S");
                }
                this.onekeyQuery.setDisplaykeyTime(System.currentTimeMillis()+"");
                int count = aps.keySet().size();
                Log.i("onSearchKeysQueryServerFound - count = " + count);
                EventLogger.logEvent(count > 0 ? "g9f2p6" : "64vtmy");
                if (count > 0) {
                    Log.format("oneKeyQuery aps keyset size:" + aps.keySet().size());
                    keysFound = true;
                    // Each new SSID gets an Ap holding an empty PluginInfo; SSIDs already cached,
                    // such as those just added from thirdAps, are left as they are.
                    for (Iterator<String> it = aps.keySet().iterator(); it.hasNext(); ) {
                        String apkey = it.next();
                        Log.format("oneKeyQuery " + apkey + "isKeyFound" + cache.containsKey(apkey));
                        PluginInfo pluginInfo = new PluginInfo();
                        String ssid = findSsidByBssid(apkey);
                        if (!cache.containsKey(ssid)) {
                            QueryApPwdResBean.Ap ap = new QueryApPwdResBean.Ap();
                            ap.setPluginInfo(pluginInfo);
                            if (!TextUtils.isEmpty(ssid)) {
                                cache.putApEntry(ssid, ap);
                            }
                        }
                    }
                }
                // 记录显示的密码数量
                int totoalHit = 0;
                // Recounted per scanned entry after the cache updates above, the same way as the
                // local count in onActivityCreated.
                if (apList != null) {
                    for (int i=0; i<apList.size(); i++) {
                        ApInfo wifi = apList.get(i);
                        if (WifiLocatingCache.getInstance().containsKey(wifi.getSsid())) {
                            totoalHit++;
                        }
                    }
                }
                onekeyQuery.setDisplaykeyKeycnt(String.valueOf(totoalHit));
                // Order matters: updateApStates and saveBssidMaps read the cache filled above.
                updateApStates();
                queryDone = true;
                saveBssidMaps(AppCore.getAppContext(), apList);
                success = true;
            } else {
                // On failure the cache and key flags stay as they were and false is returned,
                // which the callers turn into key_query_failed.
                this.onekeyQuery.setRetStatus("F");
                Log.i("onSearchKeysQueryServerFailed");
                EventLogger.logEvent("nos2kr");
            }
            if (onekeyQuery != null) {
                StringBuffer updateReasonInfo = new StringBuffer();
                for (Iterator<String> it = updateReason.iterator(); it.hasNext(); ) {
                    String info = it.next();
                    updateReasonInfo.append(info).append(";");
                }
                // Replaces the retReason copied from httpResBean with the reasons, each followed
                // by a semicolon: [a, b] becomes "a;b;", and no reasons give "".
                onekeyQuery.setRetReason(updateReasonInfo.toString());
            }
            saveQuery();
        }
        return success;
    }

    /**
     * For each scanned SSID cached with a key, maps every scanned BSSID of that SSID to the BSSID
     * the key was found on. An SSID seen from 2 BSSIDs triggers 2×2 = 4 writes. One exception
     * skips all remaining rows.
     */
    private static void saveBssidMaps(Context ctx, List<ApInfo> apList) {
        /** 一键查询时，如果apList中的ap被查到密码，则用ssid找到bssid，并在 bssidmap表中存入bssid */
        if (apList != null) {
            // The helper is closed after the try, so it is closed even when a write throws.
            WifiDBHelper dbHelper = null;
            try {
                dbHelper = WifiDBHelper.getHelper(ctx);
                for (ApInfo ap : apList) {
                    // 如果 WifiLocatingCache 已经有该ssid，就把同ssid的各个bssid的map添加上去
                    if (!TextUtils.isEmpty(ap.getSsid())) {
                        if (WifiLocatingCache.getInstance().containsKey(ap.getSsid())) {
                            for (ApInfo apInfo : apList) {
                                if (ap.getSsid().equals(apInfo.getSsid())) {
                                    ApSecEntry apEntry = WifiLocatingCache.getInstance().getEntry(ap.getSsid());
                                    if (apEntry != null && apEntry.getBssid() != null) {
                                        BssidMap bssidMap = new BssidMap(apInfo.getBssid(), apEntry.getBssid());
                                        Log.format("onekey query map:" + apInfo.getSsid() + "--" + apInfo.getBssid());
                                        dbHelper.getBssidMapDao().createOrUpdate(bssidMap);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(dbHelper!=null)  dbHelper.close();
        }
    }

    /**
     * Returns the SSID of the first scanned entry whose BSSID equals apkey ignoring case, so
     * "AA:BB" matches "aa:bb". Returns "" for a null or empty key, an empty scan, or no match.
     */
    private String findSsidByBssid(String apkey) {
        if (apList != null && !apList.isEmpty() && !TextUtils.isEmpty(apkey)) {
            for (ApInfo ap : apList) {
                if (apkey.equalsIgnoreCase(ap.getBssid())) {
                    return ap.getSsid();
                }
            }
        }
        return "";
    }

    /**
     * Writes one ApKeyState row per scanned entry with a non-empty BSSID. The row is keyed by
     * Md5.SignAP of SSID and BSSID and holds whether the SSID is cached plus the current time.
     * When the cached entry has plugin info, that plugin gets the SSID and is stored in the row. A
     * failed write skips only that entry.
     */
    private void updateApStates() {
        Log.format("updateApState ");
        if (apList != null && apList.size() > 0 && getActivity() != null) {
            WifiDBHelper dbHelper = WifiDBHelper.getHelper(getActivity().getApplicationContext());
            if (dbHelper != null) {
                ApInfo apInfo;
                for (int i = 0; i < apList.size(); i++) {
                    apInfo = apList.get(i);
                    if (!TextUtils.isEmpty(apInfo.getBssid())) {
                        ApKeyState apKeyState = new ApKeyState(Md5.SignAP(apInfo.getSsid(), apInfo.getBssid(), getActivity()),
                                WifiLocatingCache.getInstance().containsKey(apInfo.getSsid()),
                                System.currentTimeMillis());
                        try {
                            if (WifiLocatingCache.getInstance().containsKey(apInfo.getSsid())) {
                                ApSecEntry apSecEntry = WifiLocatingCache.getInstance().getEntry(apInfo.getSsid());
                                if (apSecEntry != null && apSecEntry.getPluginInfo() != null) {
                                    PluginInfo pluginInfo = apSecEntry.getPluginInfo();
                                    if (pluginInfo != null) {
                                        pluginInfo.setPluSsid(apInfo.getSsid());
                                    }
                                    if (pluginInfo != null) {
                                        apKeyState = new ApKeyState(Md5.SignAP(apInfo.getSsid(), apInfo.getBssid(), getActivity()),
                                                WifiLocatingCache.getInstance().containsKey(apInfo.getSsid()),
                                                System.currentTimeMillis(), pluginInfo);
                                    }
                                }
                            }
                            Log.format("one key query ap:" + apInfo.getSsid() + " " + WifiLocatingCache.getInstance().containsKey(apInfo.getSsid()));

                            dbHelper.getApKeyStateDao().createOrUpdate(apKeyState);

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                }
                dbHelper.close();
            }

        }

    }

    /**
     * Disconnects Wi‑Fi and turns mobile data on, then checks the connection up to five times,
     * sleeping one second after each failed check, so it waits at most about 5 s on the handler
     * thread. An exception ends the wait early. The fixnet state is recorded either way, and the
     * live connection state is returned.
     */
    final boolean enableMobileData() {
        wifiManager.disconnect();
        try {
            mobileDataEnabledByApp = true;
            systemInfo.setMobileDataEnabled(true);
            for (int i = 0; !systemInfo.isMobileConnectionConnected() && i < 5; ++i) {
                SystemClock.sleep(1000);
            }
        } catch (Exception e) {
            // ignored
        }
        updateFixnetState();
        return systemInfo.isMobileConnectionConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only mobile data that this fragment switched on is switched off again; errors are
        // ignored.
        if ( mobileDataEnabledByApp ) {
            try {
                systemInfo.setMobileDataEnabled(false);
            } catch ( Exception e ) {
                // ignored
            }
        }
    }

    /**
     * onResult receives remoteKeyFound as left by ResultToastRunnable: true only when the server's
     * k flag was true and keysFound is false.
     */
    public interface ResultCallback {
        void onResult(boolean keysFound);
    }
}
