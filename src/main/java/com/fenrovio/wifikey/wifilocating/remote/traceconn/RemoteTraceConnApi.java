/*
 * Sends a trace-connection report to a fixed HTTP endpoint and keeps the keys that protect it in
 * TraceConnPreferenceManager. traceConn(reqBean, systemInfo) first makes sure device init has been
 * done. It then builds a signed parameter map with buildMapForTraceConn and posts it through
 * traceConn(map, systemInfo). That call parses the reply and, when the reply carries a return
 * code, hands the sn payload to updateKey, which rewrites the stored AES key, IV and MD5 key.
 * buildMapForTraceConn reads those keys on every call, so a reply can change what the next request
 * uses, and the single retry depends on this.
 */
package com.fenrovio.wifikey.wifilocating.remote.traceconn;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenrovio.wifikey.wifilocating.Constants;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.remote.traceconn.request.TraceConnReqBean;
import com.fenrovio.wifikey.wifilocating.remote.traceconn.response.TraceConnResBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.elbebex.ut.Ct;

import java.util.Map;

public class RemoteTraceConnApi extends RemoteBaseApi {

    /**
     * Returns null when device init is needed and fails. If isDnKeyError flags the first reply,
     * the map is rebuilt, picking up any keys updateKey has just stored, and the request is sent
     * once more. The second reply is returned whatever it holds.
     */
    public static TraceConnResBean traceConn(TraceConnReqBean reqBean,
                                             SystemInfo systemInfo) {
        if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()) {
            boolean result = RemoteInitDevApi.initDev(systemInfo,
                    TraceConnApiConstants.PID_TRACE_CONN);
            if (!result) {
                return null;
            }
        }

        TraceConnResBean response = traceConn(
                buildMapForTraceConn(reqBean, systemInfo), systemInfo);
        boolean isErrorResult = RemoteTraceConnApi.isDnKeyError(response);
        if (isErrorResult) {
            response = traceConn(
                    buildMapForTraceConn(reqBean, systemInfo), systemInfo);
        }
        return response;
    }

    /**
     * Serialises the request bean to JSON text. That text is trimmed, URI-encoded and passed with
     * the stored AES key and IV to Ct.epJava. The trimmed result goes into a SignBean along with a
     * fixed pid and appId, the stored dhid and the app version code. Returns null if that step
     * throws.
     */
    public static Map<String, String> buildMapForTraceConn(
            TraceConnReqBean reqBean, SystemInfo systemInfo) {
        Map<String, String> beanMap = (Map<String, String>) (Map) JSON
                .parseObject(JSON.toJSONString(reqBean));
        String reqContent = JSON.toJSONString(beanMap);

        Log.d("Wifilocating", "request  src:" + reqContent);
        beanMap.clear();
        SignBean signBean = new SignBean();
        signBean.setPid(TraceConnApiConstants.PID_TRACE_CONN);
        signBean.setAppId("A0006");
        signBean.setDhid(systemInfo.getGlobalPreferenceManager().getDhid());
        signBean.setVerCode(String.valueOf(systemInfo.getLocalAppVersionCode()));

        String aesKey = systemInfo.getTraceConnPreferenceManager()
                .getDnAesKeyForTraceConn();
        String aesIV = systemInfo.getTraceConnPreferenceManager()
                .getDnAesIvForTraceConn();

        try {
            String ed = Ct.epJava(Uri.encode(reqContent.trim(), "UTF-8"),
                    aesKey, aesIV, systemInfo.getContext());
            signBean.setEd(ed.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        signBean.setEt(ApiConstants.ENCRYPT_TYPE_AES);

        // The sign is computed over the SignBean's fields as they stand before setSign, using the
        // stored MD5 key. The bean is then serialised a second time so the returned map includes
        // the sign.
        signBean.setSt(ApiConstants.ENCRYPT_TYPE_MD5);
        beanMap = (Map<String, String>) (Map) JSON.parseObject(JSON
                .toJSONString(signBean));

        signBean.setSign(Md5.signWithDnKey(beanMap,
                systemInfo.getTraceConnPreferenceManager()
                        .getDnMd5KeyForTraceConn(), systemInfo.getContext()));
        beanMap = (Map<String, String>) (Map) JSON.parseObject(JSON
                .toJSONString(signBean));
        return beanMap;
    }

    /**
     * Returns null when there is no reply, when the body is empty or not valid JSON, or when sn
     * fails to parse. updateKey runs only when a parsed response has a non-empty retCd. If sn is
     * empty, snRes stays null and updateKey restores the default keys.
     */
    public static TraceConnResBean traceConn(Map<String, String> reqMap,
                                             SystemInfo systemInfo) {
        HttpResBean httpResBean = getUrlInfo("http://ap.traceapi.example/ap/fa.sec", reqMap);
        TraceConnResBean traceConnResBean = null;
        if (httpResBean != null && !TextUtils.isEmpty(httpResBean.getRet())) {
            try {
                traceConnResBean = JSON.parseObject(
                        httpResBean.getRet(), TraceConnResBean.class);
            } catch (JSONException e) {
                traceConnResBean = null;
            }
        }

        SnRes snRes = null;
        if (traceConnResBean != null
                && !TextUtils.isEmpty(traceConnResBean.getSn())) {
            try {
                // Backslashes are removed from sn before it is parsed as its own JSON object; a
                // parse failure discards the whole response.
                snRes = JSON.parseObject(traceConnResBean.getSn()
                        .replace("\\", ""), SnRes.class);
            } catch (JSONException e) {
                traceConnResBean = null;
            }
        }
        if (traceConnResBean != null
                && !TextUtils.isEmpty(traceConnResBean.getRetCd())) {
            updateKey(snRes, systemInfo);
        }
        return traceConnResBean;
    }

    /**
     * With a parsed sn, its ak, ai and mk values become the stored AES key, IV and MD5 key. The
     * preference setters swap any empty value for the TraceConnConstants defaults. With null, the
     * Constants defaults are stored instead.
     */
    public static void updateKey(SnRes snRes, SystemInfo systemInfo) {
        if (snRes != null) {
            systemInfo.getTraceConnPreferenceManager()
                    .setDnAesKeyForTraceConn(snRes.getAk());
            systemInfo.getTraceConnPreferenceManager()
                    .setDnAesIVForTraceConn(snRes.getAi());
            systemInfo.getTraceConnPreferenceManager()
                    .setDnMd5KeyForTraceConn(snRes.getMk());
        } else {
            systemInfo.getTraceConnPreferenceManager()
                    .setDnAesKeyForTraceConn(Constants.AES_KEY);
            systemInfo.getTraceConnPreferenceManager()
                    .setDnAesIVForTraceConn(Constants.AES_IV);
            systemInfo.getTraceConnPreferenceManager()
                    .setDnMd5KeyForTraceConn(Constants.MD5_KEY);
        }
    }
}
