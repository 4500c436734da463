/*
 * Base for the remote API classes: it posts parameter maps to a server address, checks a parsed
 * response's return code against the shared status codes, and posts AP requests. postApRequest
 * first makes sure device init has run. It then flattens the request bean into a string map, has
 * AppCore sign it, posts it and parses the reply into the default response model.
 */
package com.fenrovio.wifikey.wifilocating.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.elbebex.core.AppCore;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.net.RemoteCallManager;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteBaseApi {

    /**
     * The raw response text is read from the returned bean's getRet().
     */
    public static HttpResBean getUrlInfo(String url, Map<String, String> params) {
        return RemoteCallManager.getURLInfoByDomainOrIp(url, params);
    }

    /**
     * A null response counts as failure; success means the return code equals "0".
     */
    public static boolean isRemoteCallSuccessFully(DefaultJsonResponseModel response) {
        return response != null && ApiConstants.SUCCESS_STATUS_CODE.equals(response.getRetCd());
    }

    public static boolean isDnKeyError(DefaultJsonResponseModel response) {
        return response != null && ApiConstants.DYNAMIC_KEY_ERROR_CODE.equals(response.getRetCd());
    }

    /**
     * Sends request to the AP server as pid, signed and encrypted with the app's keys, after the
     * device init when it is not done yet. Null when device init fails or no answer came.
     */
    protected static DefaultJsonResponseModel postApRequest(String pid, BaseRequestBean request, SystemInfo systemInfo) {
        // Short-circuit: initDev runs only when the stored flag says init has not happened yet,
        // and a false result aborts the call with null.
        if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()
                && !RemoteInitDevApi.initDev(systemInfo, pid)) {
            return null;
        }
        request.setPid(pid);
        // Round-trips the bean through JSON so each property becomes a string entry keyed by its
        // name, including the pid just set.
        HashMap<String, String> params = JSON.parseObject(JSON.toJSONString(request),
                new TypeReference<HashMap<String, String>>() {
                });
        HttpResBean http = getUrlInfo(ApiConstants.SERVER_URL_AP_SEC, AppCore.getInstance().signParams(pid, params));
        try {
            // An empty body yields null, and so does a body that is not valid JSON, through the
            // catch below.
            return TextUtils.isEmpty(http.getRet()) ? null : JSON.parseObject(http.getRet(), DefaultJsonResponseModel.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
