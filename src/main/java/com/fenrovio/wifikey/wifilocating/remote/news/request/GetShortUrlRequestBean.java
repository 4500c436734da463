/*
 * A request for the short link of a long URL. It carries BaseRequestBean's public parameters plus
 * the long URL. The constructor sets the protocol id to the news short-URL id, so callers need not
 * set it themselves.
 */
package com.fenrovio.wifikey.wifilocating.remote.news.request;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.news.NewsApiConstants;

/**
 * Asks for the short link of a long one.
 */
public class GetShortUrlRequestBean extends BaseRequestBean {
    private final String longUrl;

    public GetShortUrlRequestBean(SystemInfo systemInfo, String longUrl) {
        super(systemInfo);
        this.longUrl = longUrl;
        setPid(NewsApiConstants.PID_GET_NEWS_SHORT_URL);
    }

    public String getLongUrl() {
        return longUrl;
    }
}
