package com.elbebex.connect.geo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elbebex.connect.upload.UploadManager;
import com.elbebex.core.location.GeoLocation;
import com.fenrovio.wifikey.wifilocating.SystemInfo;

/**
 * Where the device was when it joined a network: kept as the app's last location, which requests
 * carry, and as a record for the location upload.
 */
public final class GeoStore {
    private GeoStore() {
    }

    public static void saveLocation(Context context, String ssid, String bssid, GeoLocation location) {
        SystemInfo.getInstance(context).syncLoc(String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), "");
        JSONObject record = new JSONObject();
        record.put("ssid", ssid);
        record.put("bssid", bssid);
        record.put("lati", location.getLatitude());
        record.put("longi", location.getLongitude());
        record.put("ts", System.currentTimeMillis());
        UploadManager.getInstance(context).getRecordStore().add(record.toJSONString());
    }
}
