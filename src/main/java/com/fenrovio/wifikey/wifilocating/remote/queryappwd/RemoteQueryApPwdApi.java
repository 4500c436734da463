/*
 * Asks the server for one access point's password in the fa.sec form. queryApPwd first makes sure
 * device init has run. It then sends a request signed with AppCore's public parameters and this
 * API's stored keys. When an answer carries new keys in sn, they are saved before returning. If
 * the answer marks a key error, the request is sent once more with the new keys. Any answer that
 * is not a success adds its code and message to the caller's reasons list.
 */
package com.fenrovio.wifikey.wifilocating.remote.queryappwd;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.elbebex.core.AppCore;

import java.util.HashMap;
import java.util.List;

/**
 * Asks the server for the password of one access point (pid 00300102).
 */
public class RemoteQueryApPwdApi extends RemoteBaseApi {

    /**
     * Fills httpResBean with the request's timing and errors and adds to reasons the code and
     * message of an answer that is not a success. Null when device init fails or no answer came.
     */
    public static QueryApPwdResBean queryApPwd(String ssid, String bssid, String onekeyQueryId, SystemInfo systemInfo,
                                               HttpResBean httpResBean, List<String> reasons) {
        // Init runs only if it has not been done yet. If it fails, nothing is sent and null is
        // returned, leaving httpResBean and reasons untouched.
        if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()
                && !RemoteInitDevApi.initDev(systemInfo, ApiConstants.PID_QUERY_AP_PWD)) {
            return null;
        }
        QueryApPwdResBean res = query(ssid, bssid, onekeyQueryId, systemInfo, httpResBean);
        // There is only one retry: if the second answer is again a key error, it is returned as it
        // is. httpResBean then holds the second request's data.
        if (isDnKeyError(res)) {
            // The answer brought new keys; ask again with them.
            res = query(ssid, bssid, onekeyQueryId, systemInfo, httpResBean);
        }
        // A null answer (no body, or JSON that cannot be parsed) adds nothing to reasons; callers
        // can tell that case by the null result. Otherwise the entry reads as the code and message
        // joined by a space.
        if (res != null && !isRemoteCallSuccessFully(res)) {
            reasons.add(res.getRetCd() + " " + res.getRetMsg());
        }
        return res;
    }

    private static QueryApPwdResBean query(String ssid, String bssid, String onekeyQueryId, SystemInfo systemInfo,
                                           HttpResBean httpResBean) {
        HashMap<String, String> params = AppCore.getInstance().getPublicParams();
        params.put("pid", ApiConstants.PID_QUERY_AP_PWD);
        params.put("ssid", ssid);
        params.put("bssid", bssid);
        params.put("qid", onekeyQueryId);
        QueryApPwdPreferenceManager keys = systemInfo.getQueryApPwdPreferenceManager();
        // The keys are read just before signing, so a retry uses the keys that the previous
        // answer's sn just stored.
        HttpResBean http = getUrlInfo(ApiConstants.SERVER_URL_AP_SEC, AppCore.getInstance().signParams(
                ApiConstants.PID_QUERY_AP_PWD, params, keys.getDnAesKeyForQueryApPwd(), keys.getDnAesIvForQueryApPwd(),
                keys.getDnMd5KeyForQueryApPwd()));
        httpResBean.syncData(http);
        QueryApPwdResBean res = null;
        try {
            res = TextUtils.isEmpty(http.getRet()) ? null : JSON.parseObject(http.getRet(), QueryApPwdResBean.class);
            if (res != null && !TextUtils.isEmpty(res.getSn())) {
                // Every backslash is stripped from sn before it is parsed as SnRes JSON. The
                // preference manager puts the app's own key back in place of any empty value.
                SnRes sn = JSON.parseObject(res.getSn().replace("\\", ""), SnRes.class);
                keys.setDnKeysForQueryApPwd(sn.getAk(), sn.getAi(), sn.getMk());
            }
        } catch (JSONException e) {
            // A parse failure, in the answer or in its sn, throws the answer away so the caller
            // sees null. If sn fails to parse, no keys are stored.
            res = null;
        }
        return res;
    }

    /** True for the answers that say this device, its IMEI or its address asked too often. */
    public static boolean isOverQueryQuota(DefaultJsonResponseModel response) {
        // A null response counts as not over quota.
        return response != null && (ApiConstants.OVER_QUERY_QUOTA_DHID_ERROR_CODE.equals(response.getRetCd())
                || ApiConstants.OVER_QUERY_QUOTA_IMEI_ERROR_CODE.equals(response.getRetCd())
                || ApiConstants.OVER_QUERY_QUOTA_IP_ERROR_CODE.equals(response.getRetCd()));
    }
}
