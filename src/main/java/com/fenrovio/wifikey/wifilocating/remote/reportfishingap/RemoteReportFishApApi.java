package com.fenrovio.wifikey.wifilocating.remote.reportfishingap;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.shareap.request.ShareApReqBean;

/**
 * Reports a network (its ssid and bssid) as phishing to the server (pid 00300301).
 */
public class RemoteReportFishApApi extends RemoteBaseApi {

    /** Null when device init fails or no answer came. */
    public static DefaultJsonResponseModel reportFishAp(ShareApReqBean request, SystemInfo systemInfo) {
        return postApRequest(ApiConstants.PID_REPORT_FISH_AP, request, systemInfo);
    }
}
