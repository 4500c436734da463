/*
 * Reply model for the short-URL request: fastjson fills shortUrl and adMsg from the reply body,
 * alongside inherited fields such as retCd and sn.
 */
package com.fenrovio.wifikey.wifilocating.remote.news.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

public class GetShortUrlResponseBean extends DefaultJsonResponseModel {
	
	private String adMsg;
	
	private String shortUrl;

	public String getAdMsg() {
		return adMsg;
	}

	public void setAdMsg(String adMsg) {
		this.adMsg = adMsg;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}	

}
