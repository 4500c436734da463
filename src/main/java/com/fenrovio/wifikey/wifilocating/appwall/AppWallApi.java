/*
 * Builds and sends the signed request for the app-box list. prepareMap puts device and current
 * Wi-Fi details into a string map, including BSSID, SSID, channel ids, IMEI, MAC, language,
 * network type and version. getAppBoxList adds the store id, readable id and paging values, signs
 * the whole map with Md5.signWithDnKey and stores the result under "sign". It then posts the map
 * asynchronously to SERVER_URL_APPBOX_SCMD and delivers the response to the caller's handler.
 * isRemoteCallSuccessfully reads one string field of a parsed reply and treats "0" as success.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.Constants;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.core.AppCore;
import com.elbebex.core.DeviceConfig;
import com.elbebex.core.DeviceUtils;

import java.util.HashMap;

public class AppWallApi {

    private static final String TAG = "AppWallApi";

    public static final int BANNER_TYPE_NORMAL = 1;
    public static final int BANNER_TYPE_WEB = 2;

    private static final String SERVER_URL_APPBOX_SCMD = "http://market.example/appstore/fa.scmd";

    /**
     * A single static client serves every request from this class.
     */
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    private static final String STORE_ID = "storeId";
    private static final String APP_LIST_BEGIN = "appListBegin";
    private static final String APP_LIST_SIZE = "appListSize";
    private static final String BAD_MAC = "";
    private static final String READABLE_ID = "readableId";
    private static final String PID_APPBOX_LIST = "";
    private static final String BAD_CHAR_PATTERN = "";
    private static final String BAD_MAC_REPLACE = "";

    public static void getAppBoxList(String storeId, String readableId, int begin, int size,
            ResponseHandlerInterface callback) {
        HashMap<String, String> baseMap = prepareMap(PID_APPBOX_LIST);
        baseMap.put(STORE_ID, storeId);
        baseMap.put(READABLE_ID, readableId);
        baseMap.put(APP_LIST_BEGIN, String.valueOf(begin));
        baseMap.put(APP_LIST_SIZE, String.valueOf(size));
        baseMap.put(BAD_MAC, BAD_MAC_REPLACE);
        // The signature is computed after every other field is in the map and before "sign" is
        // added, so it covers all the fields except itself; a field added after this line would
        // not be signed.
        String sign = Md5.signWithDnKey(baseMap, Constants.MD5_KEY, AppCore.getAppContext());
        baseMap.put("sign", sign);
        RequestParams params = new RequestParams(baseMap);
        Logger.debug("get app list: " + params.toString());
        asyncHttpClient.post(SERVER_URL_APPBOX_SCMD, params, callback);
    }

    /**
     * Returns false for a null reply, for any value other than "0", and when reading the field
     * throws. The exception is logged, not rethrown.
     */
    public static final boolean isRemoteCallSuccessfully(JSONObject json) {
        try {
            if (json != null) {
                return "0".equals(json.getString(""));
            }
        } catch (Exception e) {
            Logger.error("Error while isRemoteCallSuccessfully:" + e.getMessage());
        }
        return false;
    }

    public static HashMap<String, String> prepareMap(String pageId) {
        HashMap<String, String> result = new HashMap<>();
        // The cache returns null when there is no current access point. In that case bssid and
        // ssid both fall back to BAD_MAC_REPLACE.
        WifiAccessPoint wifiAccessPoint = WifiLocatingCache.getInstance().getCurrentApInfo();
        DeviceConfig deviceConfig = AppCore.getDeviceConfig();
        String mac = deviceConfig.getMac();
        if (BAD_MAC.equals(mac)) {
            mac = BAD_MAC_REPLACE;
        }
        String bssid = wifiAccessPoint == null ? BAD_MAC_REPLACE : wifiAccessPoint.bssid;
        if (BAD_MAC_REPLACE.equals(bssid)) {
            bssid = BAD_MAC_REPLACE;
        }
        // A non-empty SSID has every match of BAD_CHAR_PATTERN replaced with "*" before it is
        // sent; a null or empty SSID uses the fallback value.
        String ssid = wifiAccessPoint != null && !TextUtils.isEmpty(wifiAccessPoint.ssid) ? wifiAccessPoint.ssid
                .replaceAll(BAD_CHAR_PATTERN, "*")
                : BAD_MAC_REPLACE;
        result.put("appId", BAD_MAC_REPLACE);
        result.put("capBssid", bssid);
        result.put("capSsid", ssid);
        // The identifiers and channel ids come straight from the current DeviceConfig, with no
        // check for missing values.
        result.put("chanId", deviceConfig.getChanId());
        result.put("dhid", deviceConfig.getDhid());
        result.put("uhid", deviceConfig.getUhid());
        result.put("imei", deviceConfig.getImei());
        result.put("lang", DeviceUtils.getLanguage());
        result.put("lati", BAD_MAC_REPLACE);
        result.put("longi", BAD_MAC_REPLACE);
        result.put("mac", mac);
        result.put("mapSP", BAD_MAC_REPLACE);
        result.put("netModel", DeviceUtils.getNetModel(AppCore.getAppContext()));
        result.put("origChanId", deviceConfig.getOrigChanId());
        result.put("pid", pageId);
        result.put("", String.valueOf(System.currentTimeMillis()));
        result.put("userToken", BAD_MAC_REPLACE);
        result.put("", String.valueOf(DeviceUtils.getVersionCode(AppCore.getAppContext())));
        result.put("", DeviceUtils.getVersionName(AppCore.getAppContext()));
        return result;
    }
}
