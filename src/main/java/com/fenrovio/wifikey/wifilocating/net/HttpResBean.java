/*
 * Records the outcome of one remote request that may pass through a domain attempt and then
 * standby-IP attempts. RemoteCallManager.getURLInfo writes the dqry, dsendfail and dException
 * fields when the URL host is a name, and the ipqry, ipsendfail and ipException fields when it is
 * an IP literal. It sets ret when a response arrives. Because the same bean is reused across
 * attempts, it can hold both a domain failure and the details of the last IP tried.
 */
package com.fenrovio.wifikey.wifilocating.net;

public class HttpResBean
{
    private String retReason;

    public String getRetReason()
    {
        return retReason;
    }

    public void setRetReason(String retReason)
    {
        this.retReason = retReason;
    }

    private long dqryTime; // 域名请求时间点
    /**
     * Stays 0 until a failure is recorded, so 0 means no domain failure has been stored.
     */
    private long dsendfailTime = 0l; // 域名请求失败时间点
    /**
     * Set to "w" for Wi-Fi, "g" for mobile data or "n" for neither; it stays "" when SystemInfo
     * has no instance.
     */
    private String dqryNetmodel = "";// 域名网络 g w n

    /**
     * getURLInfo stamps this at the start of every request, domain or IP, and again just before
     * sending to an IP host.
     */
    private long ipqryTime;// ip请求时间点
    private String ipqryIp = ""; // 请求的IP
    private String ipqryNetmodel = "";// ip网络 g w n；
    private long ipsendfailTime = 0l; // ip列表请求失败时间点

    private String ret; // 返回
    private Exception dException; // 域名异常
    private Exception ipException; // IP列表异常

    public long getDqryTime()
    {
        return dqryTime;
    }

    public void setDqryTime(long dqryTime)
    {
        this.dqryTime = dqryTime;
    }

    public long getDsendfailTime()
    {
        return dsendfailTime;
    }

    public void setDsendfailTime(long dsendfailTime)
    {
        this.dsendfailTime = dsendfailTime;
    }

    public long getIpqryTime()
    {
        return ipqryTime;
    }

    public void setIpqryTime(long ipqryTime)
    {
        this.ipqryTime = ipqryTime;
    }

    public String getIpqryIp()
    {
        return ipqryIp;
    }

    public void setIpqryIp(String ipqryIp)
    {
        this.ipqryIp = ipqryIp;
    }

    public long getIpsendfailTime()
    {
        return ipsendfailTime;
    }

    public void setIpsendfailTime(long ipsendfailTime)
    {
        this.ipsendfailTime = ipsendfailTime;
    }

    public String getRet()
    {
        return ret;
    }

    public void setRet(String ret)
    {
        this.ret = ret;
    }

    public Exception getdException()
    {
        return dException;
    }

    public void setdException(Exception dException)
    {
        this.dException = dException;
    }

    public Exception getIpException()
    {
        return ipException;
    }

    public void setIpException(Exception ipException)
    {
        this.ipException = ipException;
    }

    public String getDqryNetmodel()
    {
        return dqryNetmodel;
    }

    public void setDqryNetmodel(String dqryNetmodel)
    {
        this.dqryNetmodel = dqryNetmodel;
    }

    public String getIpqryNetmodel()
    {
        return ipqryNetmodel;
    }

    public void setIpqryNetmodel(String ipqryNetmodel)
    {
        this.ipqryNetmodel = ipqryNetmodel;
    }

    /**
     * Copies every field from res, including retReason. Exceptions are shared by reference, and a
     * null res leaves this bean unchanged.
     */
    public void syncData(HttpResBean res)
    {
        if (res != null)
        {
            dqryTime = res.dqryTime;
            dsendfailTime = res.dsendfailTime;
            dqryNetmodel = res.dqryNetmodel;
            dException = res.dException;

            ipqryTime = res.ipqryTime;
            ipqryIp = res.ipqryIp;
            ipException = res.ipException;
            ipqryNetmodel = res.ipqryNetmodel;
            ipsendfailTime = res.ipsendfailTime;

            ret = res.ret;
            retReason = res.retReason;
        }
    }
}
