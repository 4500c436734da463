/*
 * Asks the remote password-query service for an access point's password and turns the reply into a
 * QueryResult. queryApPwd drives the flow. It reads any one-key query id stored for the bssid
 * through lookupOnekeyQueryId, then sends ssid, bssid and that id to RemoteQueryApPwdApi. It
 * copies timing and failure details into the optional AutoConnect record and decrypts the first
 * returned password with decryptApPwd. It then writes the returned ids into the ApRemoteInfo
 * table, keyed by upper-case bssid. Only the mode that QueryModeSwitchMap maps to case 1 does any
 * of this; every other mode gets a blank result.
 */
package com.elbebex.connect.autoconn;

import android.content.Context;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.RemoteQueryApPwdApi;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;
import com.fenrovio.wifikey.wifilocating.utils.StringUtils;
import com.elbebex.analytics.EventReporter;
import com.elbebex.connect.dao.ApRemoteInfo;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.ut.Ct;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Queries the server for the password of an access point. */
public final class AutoConnectQueryHelper {

    /**
     * The modes are plain ints starting at 1, so queryMode - 1 is a valid index into
     * QueryModeSwitchMap.SWITCH_MAP.
     */
    public final static class QueryMode {
        public final static int MODE_DEFAULT = 1;
        public final static int MODE_GLOBAL_PREF = 2;
        public final static int MODE_QUERY_AP_PREF = 3;

        private final static int[] MODES = new int[] { MODE_DEFAULT,
                MODE_GLOBAL_PREF,
                MODE_QUERY_AP_PREF };

        /**
         * Returns a copy, so callers cannot change MODES. Its length, three, sizes
         * QueryModeSwitchMap.SWITCH_MAP.
         */
        public final static int[] values() {
            return MODES.clone();
        }

        protected QueryMode() {
        }
    }

    /**
     * queryMode must be 1 to 3, or the SWITCH_MAP lookup throws ArrayIndexOutOfBoundsException.
     * autoConnect and autoConnTrace may be null. hasKey only picks which analytics event names are
     * reported. After a successful remote call the result is finished, with a success flag and
     * possibly a password. After an over-quota reply it carries overQuota and an error message.
     */
    public static QueryResult queryApPwd(Context context, int queryMode, WifiAccessPoint wifiAccessPoint, AutoConnect autoConnect, AutoConnTrace autoConnTrace, boolean hasKey) {
        QueryResult queryResult = new QueryResult();
        // For example, MODE_QUERY_AP_PREF (3) reads SWITCH_MAP[2], which is 1, so it runs case 1.
        // MODE_DEFAULT (1) reads SWITCH_MAP[0], left at 0, so it falls to default.
        switch (QueryModeSwitchMap.SWITCH_MAP[queryMode - 1]) {
            default:
                break;
            case 1: // QueryMode.MODE_QUERY_AP_PREF
                // resBean and reasons are out-parameters that the API call fills with diagnostics
                // and reason strings; both are read further down.
                HttpResBean resBean = new HttpResBean();
                ArrayList<String> reasons = new ArrayList<String>();
                // Yields an empty string when no record exists or the read fails.
                String onekeyQueryId = lookupOnekeyQueryId(context, wifiAccessPoint.bssid);
                Logger.debug("onAutoConnectQueryServer - hasKey = " + hasKey);
                EventReporter.onEvent(hasKey ? "maenil" : "4azfvq");

                final String bssid = wifiAccessPoint.bssid;
                String ssid = wifiAccessPoint.ssid;

                QueryApPwdResBean queryApPwdResBean = RemoteQueryApPwdApi.queryApPwd(ssid, bssid, onekeyQueryId, SystemInfo.getInstance(context.getApplicationContext()), resBean, reasons);
                if (autoConnect != null) {
                    autoConnect.setDqryTime(String.valueOf(resBean.getDqryTime()));
                    autoConnect.setDqryNetmodel(resBean.getDqryNetmodel());
                    long s = resBean.getDsendfailTime();
                    // A failure time of zero or less is stored as an empty string rather than as a
                    // number.
                    autoConnect.setDsendfailTime(s <= 0 ? "" : String.valueOf(s));
                    Exception e = resBean.getdException();
                    if (e != null && e.getMessage() != null) {
                        // Newlines and tabs become spaces, so the stored reason holds no line or
                        // tab breaks.
                        autoConnect.setDsendfailReason(e.getMessage().replace('\n', ' ').replace('\t', ' '));
                    }

                    autoConnect.setIpqryTime(String.valueOf(resBean.getIpqryTime()));
                    autoConnect.setIpqryNetmodel(resBean.getIpqryNetmodel());
                    autoConnect.setIpqryIp(resBean.getIpqryIp());
                    s = resBean.getIpsendfailTime();
                    autoConnect.setIpsendfailTime(s <= 0 ? "" : String.valueOf(s));
                    e = resBean.getIpException();
                    if (e != null && e.getMessage() != null) {
                        autoConnect.setIpsendfailReason(e.getMessage().replace('\n', ' ').replace('\t', ' '));
                    }
                }

                if (RemoteQueryApPwdApi.isRemoteCallSuccessFully(queryApPwdResBean)) {
                    // Boolean.parseBoolean is true only for "true", ignoring case, so a null or
                    // other s value leaves success false even on a successful call.
                    queryResult.setSuccess(Boolean.parseBoolean(queryApPwdResBean.getS()));
                    List<Map<String, String>> aps = queryApPwdResBean.getAps();
                    if (aps != null && !aps.isEmpty()) {
                        // Only the first ap entry is used. decryptApPwd returns null for an empty
                        // pwd or a failed decryption, so the password may be null while finished
                        // is true.
                        queryResult.setPassword(decryptApPwd(context, aps.get(0).get("pwd"), queryMode));
                    }
                    queryResult.markFinished();

                    if (autoConnect != null) {
                        autoConnect.setRetQid(queryApPwdResBean.getQid());
                        autoConnect.setRetStatus("S");
                    }

                    // Ids are cached only for a non-empty bssid, because the record's key is its
                    // upper-case form.
                    if (!TextUtils.isEmpty(bssid) && RemoteQueryApPwdApi.isRemoteCallSuccessFully(queryApPwdResBean)) {
                        List<Map<String, String>> aps2 = queryApPwdResBean.getAps();
                        if (aps2 != null && !aps2.isEmpty()) {
                            String pwdId = aps2.get(0).get("pwdId");
                            String apId = aps2.get(0).get("apId");
                            String queryApId = queryApPwdResBean.getQid();

                            // A missing apId or qid is stored as an empty string, not null.
                            if (TextUtils.isEmpty(apId)) {
                                apId = "";
                            }

                            if (TextUtils.isEmpty(queryApId)) {
                                queryApId = "";
                            }
                            // Without a pwdId nothing is written to the table.
                            if (!TextUtils.isEmpty(pwdId)) {
                                Logger.debugFormat("apId:" + apId);
                                WifiDBHelper wifiDBHelper = WifiDBHelper.getHelper(context.getApplicationContext());
                                try {
                                    // An existing record is updated in place, so fields not set
                                    // here, such as the one-key query id that lookupOnekeyQueryId
                                    // reads, keep their values.
                                    ApRemoteInfo apRemoteInfo = wifiDBHelper.getApRemoteInfoDao().queryForId(bssid.toUpperCase());
                                    if(apRemoteInfo == null) {
                                        apRemoteInfo = new ApRemoteInfo();
                                    }
                                    apRemoteInfo.setApid(apId);
                                    apRemoteInfo.setBssid(bssid.toUpperCase());
                                    apRemoteInfo.setQueryApId(queryApId);
                                    apRemoteInfo.setPwdId(pwdId);
                                    // createOrUpdate inserts a row when none has this bssid and
                                    // updates it otherwise.
                                    wifiDBHelper.getApRemoteInfoDao().createOrUpdate(apRemoteInfo);
                                } catch (Exception e) {
                                }
                                // The helper is closed whether or not the write succeeded, since
                                // every exception above is caught.
                                if (wifiDBHelper != null) {
                                    wifiDBHelper.close();
                                }
                            }
                        }
                    }

                    // found and not-found are decided by whether aps had entries; each has two
                    // event names chosen by hasKey.
                    if (aps != null && !aps.isEmpty()) {
                        Logger.debug("onAutoConnectQueryServerFound - hasKey = " + hasKey);
                        EventReporter.onEvent(hasKey ? "6r129t" : "ece3f3");
                    } else {
                        Logger.debug("onAutoConnectQueryServerNotFound - hasKey = " + hasKey);
                        EventReporter.onEvent(hasKey ? "kn81vn" : "r99men");
                    }
                } else {
                    // The error message has the form retCd(retMsg); for example retCd 7 and retMsg
                    // "busy" give "7(busy)".
                    if (queryApPwdResBean != null && autoConnTrace != null && !RemoteQueryApPwdApi.isRemoteCallSuccessFully(queryApPwdResBean)) {
                        autoConnTrace.setErrorMsg(queryApPwdResBean.getRetCd() + "(" + queryApPwdResBean.getRetMsg() + ")");
                    }
                    // Over quota sets the flag and retMsg, but finished stays false.
                    if (RemoteQueryApPwdApi.isOverQueryQuota(queryApPwdResBean)) {
                        queryResult.markOverQuota();
                        queryResult.setErrorMsg(queryApPwdResBean.getRetMsg());
                    }
                    if (autoConnect != null) {
                        autoConnect.setRetStatus("F");
                    }
                    Logger.debug("onAutoConnectQueryServerFailed - hasKey = " + hasKey);
                    EventReporter.onEvent(hasKey ? "i3pwat" : "ioa10b");
                }

                if (autoConnect != null) {
                    // Records the wall-clock time in milliseconds once the reply is handled, on
                    // success and failure alike.
                    autoConnect.setRetTime(String.valueOf(System.currentTimeMillis()));

                    // Each reason is followed by ";", so ["a","b"] becomes "a;b;" and an empty
                    // list gives "".
                    StringBuffer sf = new StringBuffer();
                    for (String l : reasons) {
                        sf.append(l).append(";");
                    }
                    autoConnect.setRetReason(sf.toString());
                }
                return queryResult;
        }
        // Reached for modes that are not mapped to case 1. The result keeps its defaults: not
        // finished, not successful, password null.
        return queryResult;
    }

    /*
     * Looks up the stored one-key query id of the access point
     */
    private static String lookupOnekeyQueryId(Context context, String bssid) {
        // Records are keyed by the upper-case bssid. When no record exists, the getter call
        // throws. That case yields "" like any other read error.
        String oneKeyQueryId;
        WifiDBHelper dbHelper = WifiDBHelper.getHelper(context.getApplicationContext());
        try {
            // A null bssid makes toUpperCase throw, which the catch also turns into "".
            oneKeyQueryId = dbHelper.getApRemoteInfoDao().queryForId(bssid.toUpperCase()).getOnekeyQueryId();
        } catch (Exception e) {
            oneKeyQueryId = "";
        } finally {
            // Runs on both paths, so the helper is closed even when the read threw.
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return oneKeyQueryId;
    }

    /**
     * The key and iv come from the preference set that matches queryMode; for other modes they
     * stay as initialised. Returns null when pwd is empty or when any step throws, such as a short
     * or non-numeric prefix or bad URL encoding.
     */
    private final static String decryptApPwd(Context ctx, String pwd, int queryMode) {
        if (StringUtils.isEmpty(pwd)) {
            return null;
        }
        String apPwd = null;
        try {
            String key = "";
            String iv = "";
            if (queryMode == QueryMode.MODE_GLOBAL_PREF) {
                key = SystemInfo.getInstance(ctx).getGlobalPreferenceManager().getDnAesKeyForQueryPwd();
                iv = SystemInfo.getInstance(ctx).getGlobalPreferenceManager().getDnAesIvForQueryPwd();
            } else if (queryMode == QueryMode.MODE_QUERY_AP_PREF) {
                key = SystemInfo.getInstance(ctx).getQueryApPwdPreferenceManager().getDnAesKeyForQueryApPwd();
                iv = SystemInfo.getInstance(ctx).getQueryApPwdPreferenceManager().getDnAesIvForQueryApPwd();
            }

            String decryptApPwd = Ct.dp(pwd, key, iv, ctx);
            // The first three digits hold the length of the password that follows
            int pwdLen = Integer.parseInt(decryptApPwd.substring(0, 3));
            // For example, the decrypted text "007pass%21xyz" gives pwdLen 7, then substring(3,
            // 10) is "pass%21", which decodes to "pass!". Text after the length is ignored, and
            // text too short makes substring throw, giving null.
            apPwd = URLDecoder.decode(decryptApPwd.substring(3, 3 + pwdLen), "UTF-8");
        } catch (Exception e) {
        }
        return apPwd;
    }
}
