package com.fenrovio.wifikey.wifilocating.remote.shareap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.remote.shareap.request.ShareApReqBean;
import com.elbebex.core.AppCore;

import java.util.HashMap;

/**
 * Shares a network's password with the server (pid 00300201).
 */
public class RemoteShareApApi extends RemoteBaseApi {

    /** Null when device init fails or no answer came. */
    public static DefaultJsonResponseModel shareAp(ShareApReqBean request, String shareType, SystemInfo systemInfo) {
        if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()
                && !RemoteInitDevApi.initDev(systemInfo, ApiConstants.PID_SHARE_AP)) {
            return null;
        }
        request.setPid(ApiConstants.PID_SHARE_AP);
        request.setShareType(shareType);
        HashMap<String, String> params = JSON.parseObject(JSON.toJSONString(request),
                new TypeReference<HashMap<String, String>>() {
                });
        HttpResBean http = getUrlInfo(ApiConstants.SERVER_URL_AP_SEC,
                AppCore.getInstance().signParams(ApiConstants.PID_SHARE_AP, params));
        try {
            return TextUtils.isEmpty(http.getRet()) ? null : JSON.parseObject(http.getRet(), DefaultJsonResponseModel.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
