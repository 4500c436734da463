package com.fenrovio.wifikey.wifilocating.remote.shareap;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.shareap.request.ShareApReqBean;

/**
 * Shares a network's password with the server (pid 00300201).
 */
public class RemoteShareApApi extends RemoteBaseApi {

    /** Null when device init fails or no answer came. */
    public static DefaultJsonResponseModel shareAp(ShareApReqBean request, String shareType, SystemInfo systemInfo) {
        request.setShareType(shareType);
        return postApRequest(ApiConstants.PID_SHARE_AP, request, systemInfo);
    }
}
