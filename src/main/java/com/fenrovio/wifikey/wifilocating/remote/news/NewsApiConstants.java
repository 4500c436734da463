/*
 * Holds the pid and server address for the short-URL request; GetShortUrlApi reads both when
 * building and sending it.
 */
package com.fenrovio.wifikey.wifilocating.remote.news;

import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;

public class NewsApiConstants extends ApiConstants {
	/**
	 * 获取短连接接口的pid
	 */
	public static final String PID_GET_NEWS_SHORT_URL = "00900401";
	
	/**
	 * 获取短连接短连接接口
	 */
	public static final String SERVER_URL_NEWS_SEC = "http://news.api.example/news/fa.sec";
}
