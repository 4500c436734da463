/*
 * Carries the common fields that requests send: app and version, channel, device and user ids,
 * language, location, the connected Wi-Fi's SSID and BSSID, network type and a timestamp. The
 * SystemInfo constructor fills them from the live Wi-Fi connection, AppCore's device config,
 * DeviceUtils and the app version. The other constructor stores each value as given. The getters
 * and setters let JSON serialisation turn the bean into the parameter map that
 * RemoteBaseApi.postApRequest signs and sends. initPublic leaves pid unset, so the caller assigns
 * it before serialising.
 */
package com.fenrovio.wifikey.wifilocating.remote.base.request;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.elbebex.core.AppCore;
import com.elbebex.core.DeviceUtils;
import com.elbebex.connect.wifi.WifiUtils;

public class BaseRequestBean {

    // 请求的协议号
    private String pid;
    // 语言
    private String lang;
    // 应用Id
    private String appId;
    // 应用版本名称
    private String verName;
    // 应用版本号
    private String verCode;
    // 应用渠道Id(当前)
    private String chanId;
    //原应用渠道Id
    private String origChanId;
    // 手机IMEI号码
    private String imei;
    // unique user id
    private String uhid;
    // unique device id
    private String dhid;
    // mac地址
    private String mac;

    // 当前网络的Wifi名称
    private String capSsid;
    // 当前网络的Wifi MAC地址
    private String capBssid;
    // 用户令牌

    private String userToken;
    // 应用定位得到的POI信息
    private String mapSP;
    // 应用定位得到的经度
    private String longi;
    // 应用定位得到的纬度
    private String lati;
    // 当前网络连接节点的类型
    private String netModel;
    // 时间戳
    private String ts;

    /**
     * Fills every field except pid at construction time, so ts records when the bean was built
     * rather than when it is sent.
     */
    public BaseRequestBean(SystemInfo systemInfo) {
        initPublic(systemInfo);
    }

    /**
     * Stores each argument unchanged with no defaults, so nulls stay null, unlike initPublic,
     * which turns a missing SSID or BSSID into an empty string.
     */
    public BaseRequestBean(String pid, String lang, String appId, String verName, String verCode, String chanId,
                           String origChanId, String imei, String mac, String dhid, String uhid, String capSsid,
                           String capBssid, String userToken, String mapSP, String longi, String lati,
                           String netModel, String ts) {
        super();
        this.pid = pid;
        this.lang = lang;
        this.appId = appId;
        this.verName = verName;
        this.verCode = verCode;
        this.chanId = chanId;
        this.origChanId = origChanId;
        this.imei = imei;
        this.mac = mac;
        this.dhid = dhid;
        this.uhid = uhid;
        this.capSsid = capSsid;
        this.capBssid = capBssid;
        this.userToken = userToken;
        this.mapSP = mapSP;
        this.longi = longi;
        this.lati = lati;
        this.netModel = netModel;
        this.ts = ts;
    }

    private void initPublic(SystemInfo systemInfo) {
        // Reads the current connection from the system Wi-Fi service; the null check below covers
        // the case where no connection info is returned.
        WifiManager wifiManager = (WifiManager) AppCore.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String capSsid = null;
        String capBssid = null;
        // Raw SSID and BSSID pass through the WifiUtils formatters only when connection info
        // exists; otherwise both stay null until the fallbacks below.
        if (wifiInfo != null) {
            capSsid = WifiUtils.formatSsid(wifiInfo.getSSID());
            capBssid = WifiUtils.formatBssid(wifiInfo.getBSSID());
        }
        // Empty strings replace nulls so fastjson, which omits null properties by default, still
        // writes the capSsid and capBssid keys.
        if (capSsid == null) {
            capSsid = "";
        }
        if (capBssid == null) {
            capBssid = "";
        }
        // Identity, channel, location and MAC values all come from AppCore's device config;
        // language and network model come from DeviceUtils.
        setAppId(AppCore.getDeviceConfig().getAppId());
        setCapBssid(capBssid);
        setCapSsid(capSsid);
        setChanId(AppCore.getDeviceConfig().getChanId());
        setDhid(AppCore.getDeviceConfig().getDhid());
        setImei(AppCore.getDeviceConfig().getImei());
        setLang(DeviceUtils.getLanguage());
        setLati(AppCore.getDeviceConfig().getLati());
        setLongi(AppCore.getDeviceConfig().getLongi());
        setMac(AppCore.getDeviceConfig().getMac());
        setMapSP(AppCore.getDeviceConfig().getMapSP());
        setNetModel(DeviceUtils.getNetModel(AppCore.getAppContext()));
        setOrigChanId(AppCore.getDeviceConfig().getOrigChanId());
        setUhid(AppCore.getDeviceConfig().getUhid());
        // Milliseconds since the epoch, converted to a decimal string, because every field of the
        // bean is a String.
        setTs(String.valueOf(System.currentTimeMillis()));
        // The user token always starts empty here and is left for callers to set after
        // construction.
        setUserToken("");
        // The numeric version code from SystemInfo is stored as its decimal string, for example 42
        // becomes "42".
        setVerCode(String.valueOf(systemInfo.getLocalAppVersionCode()));
        setVerName(systemInfo.getLocalAppVersionName());
    }

    public String getPid() {
        return pid;
    }

    /**
     * postApRequest and buildMapForInitDev call this before serialising; until then pid is null.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getChanId() {
        return chanId;
    }

    public void setChanId(String chanId) {
        this.chanId = chanId;
    }

    public String getOrigChanId() {
        return origChanId;
    }

    public void setOrigChanId(String origChanId) {
        this.origChanId = origChanId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDhid() {
        return dhid;
    }

    public void setDhid(String dhid) {
        this.dhid = dhid;
    }

    public String getUhid() {
        return uhid;
    }

    public void setUhid(String uhid) {
        this.uhid = uhid;
    }

    public String getCapSsid() {
        return capSsid;
    }

    public void setCapSsid(String capSsid) {
        this.capSsid = capSsid;
    }

    public String getCapBssid() {
        return capBssid;
    }

    public void setCapBssid(String capBssid) {
        this.capBssid = capBssid;
    }

    /**
     * @return the userToken
     */
    public String getUserToken() {
        return userToken;
    }

    /**
     * @param userToken the userToken to set
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMapSP() {
        return mapSP;
    }

    public void setMapSP(String mapSP) {
        this.mapSP = mapSP;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getNetModel() {
        return netModel;
    }

    public void setNetModel(String netModel) {
        this.netModel = netModel;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
