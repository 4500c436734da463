/*
 * Sends a POST through HttpClientCall and records timing, network type, response and failure in an
 * HttpResBean. getURLInfoByDomainOrIp first tries the URL as given. If no non-empty response comes
 * back, it retries with each standby IP configured for the host until one answers, reusing one
 * bean so that every attempt's details accumulate.
 */
package com.fenrovio.wifikey.wifilocating.net;

import android.net.Uri;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.utils.NetHelper;
import com.elbebex.core.config.ConfigManager;
import com.elbebex.core.config.StandbyIPConf;

import java.util.List;
import java.util.Map;

public class RemoteCallManager
{
    /**
     * A null res makes the whole method a no-op, so the request is not even sent.
     */
    public static void getURLInfo(String serverUrl, Map<String, String> map,
            HttpResBean res)
    {
        if (res != null)
        {
            res.setIpqryTime(System.currentTimeMillis());

            Uri uri = Uri.parse(serverUrl);
            String host = uri.getHost();
            boolean checkHostIp = NetHelper.isIp(host);
            // Wi-Fi wins over mobile data when both report connected; the value stays "" if
            // SystemInfo has no instance.
            String nettype = "";
            SystemInfo systemInfo = SystemInfo.getInstance();
            if (systemInfo != null)
            {
                if (systemInfo.isWifiConnected())
                {
                    nettype = "w";
                } else if (systemInfo.isMobileConnectionConnected())
                {
                    nettype = "g";
                } else
                {
                    nettype = "n";
                }
            }

            HttpClientCall call = new HttpClientCall(serverUrl);
            try
            {
                Logger.debug("request " + serverUrl + " para:" + map.toString());
                if (checkHostIp)
                {
                    res.setIpqryIp(host);
                    res.setIpqryTime(System.currentTimeMillis());
                    res.setIpqryNetmodel(nettype);
                } else
                {
                    res.setDqryTime(System.currentTimeMillis());
                    res.setDqryNetmodel(nettype);
                }
                String reString = call.call(map);
                Logger.debug(serverUrl + " ret:" + reString);
                res.setRet(reString);
            } catch (Exception e)
            {
                // Any failure, including a timeout rethrown by HttpClientCall, is stored as an
                // exception and a failure time. These go on the domain or IP side matching the
                // host, and ret keeps whatever it held before.
                Logger.debug(" ex" + e.getMessage());
                if (checkHostIp)
                {
                    res.setIpException(e);
                    res.setIpsendfailTime(System.currentTimeMillis());
                } else
                {
                    res.setdException(e);
                    res.setDsendfailTime(System.currentTimeMillis());
                }
            }
        }
    }

    public static HttpResBean getURLInfoByDomainOrIp(String serverUrl,
            Map<String, String> map)
    {
        HttpResBean res = new HttpResBean();
        getURLInfo(serverUrl, map, res);
        // TextUtils.isEmpty treats both a null ret (no response) and an empty body as failure.
        if (TextUtils.isEmpty(res.getRet()))
        {
            Uri uri = Uri.parse(serverUrl);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host))
            {
                try
                {
                    StandbyIPConf standbyIPConf = ConfigManager.getInstance(
                            SystemInfo.getInstance().getContext()).getConf(
                            StandbyIPConf.class);
                    List<String> standbyIPList = standbyIPConf
                            .getStandbyIPList(host);
                    if (standbyIPList != null)
                    {
                        // 依次用备用IP替换域名重试，直到拿到返回
                        for (String standIP : standbyIPList)
                        {
                            // With host h and standby list [ip1, ip2], the first occurrence of h
                            // in the URL becomes ip1. If that attempt leaves ret empty, ip2 is
                            // tried, and the loop stops at the first non-empty response.
                            String requestUrl = serverUrl.replaceFirst(host,
                                    standIP);
                            getURLInfo(requestUrl, map, res);
                            if (!TextUtils.isEmpty(res.getRet()))
                            {
                                break;
                            }
                        }
                    }
                } catch (Exception e)
                {
                    // Any exception from the configuration lookup or the retries is printed, and
                    // the bean is returned with whatever the attempts so far recorded.
                    e.printStackTrace();
                }
            }
        }

        return res;
    }
}
