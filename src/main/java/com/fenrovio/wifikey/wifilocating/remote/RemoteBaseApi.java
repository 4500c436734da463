package com.fenrovio.wifikey.wifilocating.remote;

import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.net.RemoteCallManager;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

import java.util.Map;

public abstract class RemoteBaseApi {

    public static HttpResBean getUrlInfo(String url, Map<String, String> params) {
        return RemoteCallManager.getURLInfoByDomainOrIp(url, params);
    }

    public static boolean isRemoteCallSuccessFully(DefaultJsonResponseModel response) {
        return response != null && ApiConstants.SUCCESS_STATUS_CODE.equals(response.getRetCd());
    }

    public static boolean isDnKeyError(DefaultJsonResponseModel response) {
        return response != null && ApiConstants.DYNAMIC_KEY_ERROR_CODE.equals(response.getRetCd());
    }
}
