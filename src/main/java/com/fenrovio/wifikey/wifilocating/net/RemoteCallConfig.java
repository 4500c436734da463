/*
 * Holds a process-wide map from domain name to IP list, behind a lazily created singleton that
 * setInstance can replace.
 */
package com.fenrovio.wifikey.wifilocating.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteCallConfig
{
    private Map<String, List<String>> mIpList;

    public Map<String, List<String>> getIpList()
    {
        return mIpList;
    }

    public void setIpList(Map<String, List<String>> ipList)
    {
        this.mIpList = ipList;
    }

    /**
     * Setting this to null makes the next getInstance create a fresh instance with no map.
     */
    private static RemoteCallConfig instance;

    public static void setInstance(RemoteCallConfig config)
    {
        instance = config;
    }

    private RemoteCallConfig()
    {
    }

    public static RemoteCallConfig getInstance()
    {
        if (instance == null)
        {
            instance = new RemoteCallConfig();
        }
        return instance;
    }

    /**
     * Returns null when domain is null, when nothing has been put yet, or when the domain has no
     * entry.
     */
    public List<String> getIPListForDomain(String domain)
    {
        if (domain == null || mIpList == null)
            return null;
        List<String> ips = mIpList.get(domain);
        return ips;
    }

    /**
     * A second put for the same domain replaces its list; the map is created on first use.
     */
    public void put(String domain, List<String> ips)
    {
        if (mIpList == null)
        {
            mIpList = new HashMap<String, List<String>>();
        }

        mIpList.put(domain, ips);
    }

    public void clear()
    {
        if (mIpList != null)
        {
            mIpList.clear();
        }
    }
}
