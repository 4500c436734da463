/*
 * Fetches a short URL for a long one from the news server through a signed request whose keys live
 * in GetShortUrlPreferenceManager. buildMapForGetShortUrl serialises the request bean, URI-encodes
 * it, passes it to Ct.epJava with the stored key and iv, and signs the resulting fields with the
 * stored MD5 key. getShortUrl(Map, SystemInfo) sends that map, parses the reply, and rewrites the
 * stored keys from the reply's sn field. Both public entry points retry once when isDnKeyError
 * reports a key error, rebuilding the map so the retry uses the keys the first reply stored.
 */
package com.fenrovio.wifikey.wifilocating.remote.news;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.news.request.GetShortUrlRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.news.response.GetShortUrlResponseBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.elbebex.ut.Ct;

import java.util.Map;

public class GetShortUrlApi extends RemoteBaseApi {

	/**
	 * 获取短连接
	 */
	public static String getShortUrl(String longUrl, SystemInfo systemInfo) {
		// The map is built just before the call, so it uses whatever keys are stored at that
		// moment.
		GetShortUrlResponseBean resBean = getShortUrl(
				buildMapForGetShortUrl(longUrl, systemInfo), systemInfo);

		// The first call has already replaced the stored keys, so the map is rebuilt rather than
		// reused; only one retry is made.
		if (isDnKeyError(resBean)) {
			resBean = getShortUrl(buildMapForGetShortUrl(longUrl, systemInfo),
					systemInfo);
		}

		// When the call is not reported successful, the caller gets the long URL back unchanged
		// instead of an error.
		if (!isRemoteCallSuccessFully(resBean)) {
			return longUrl;
		} else {
			return resBean.getShortUrl();
		}

	}
	
	/**
	 * 获取长短链接和广告语
	 */
	public static GetShortUrlResponseBean getShortUrlInfo(String longUrl, SystemInfo systemInfo) {
		GetShortUrlResponseBean resBean = getShortUrl(
				buildMapForGetShortUrl(longUrl, systemInfo), systemInfo);
		
		if (isDnKeyError(resBean)) {
			resBean = getShortUrl(buildMapForGetShortUrl(longUrl, systemInfo),
					systemInfo);
		}
		// May be null when the request failed or the reply could not be parsed, so callers must
		// check before reading shortUrl or adMsg.
		return resBean;
	}

	/**
	 * 获取短连接信息
	 */
	public static GetShortUrlResponseBean getShortUrl(
			Map<String, String> map, SystemInfo systemInfo) {
		HttpResBean httpResBean = getUrlInfo(
				NewsApiConstants.SERVER_URL_NEWS_SEC, map);
		GetShortUrlResponseBean resBean = null;
		// A null response or empty body leaves resBean null, and a JSON parse failure is swallowed
		// with the same result.
		if (httpResBean != null && !TextUtils.isEmpty(httpResBean.getRet())) {
			try {
				resBean = JSON.parseObject(httpResBean.getRet(),
						GetShortUrlResponseBean.class);
			} catch (JSONException e) {
			}
		}

		SnRes snRes = null;
		if (resBean != null && !TextUtils.isEmpty(resBean.getSn())) {
			try {
				String sn = resBean.getSn();
				// Backslashes are stripped so that an escaped JSON string held in sn parses as an
				// object.
				sn = sn.replace("\\", "");
				snRes = JSON.parseObject(sn, SnRes.class);
			} catch (JSONException e) {
				// An unreadable sn discards the whole reply, so no key update happens and the
				// caller sees null.
				resBean = null;
			}
		}

		// 当返回结果不为空，且retCd不为空就更新key
		if (resBean != null && !TextUtils.isEmpty(resBean.getRetCd())) {
			// A null snRes here, meaning the reply had no sn, resets all three keys to the
			// GetShortUrlConstants defaults.
			updateKey(snRes, systemInfo);
		}

		return resBean;
	}

	/**
	 * Returns null when the encoding step throws, which getShortUrl then receives as its map.
	 */
	public static Map<String, String> buildMapForGetShortUrl(
			String longUrl, SystemInfo systemInfo) {
		GetShortUrlRequestBean requestBean = new GetShortUrlRequestBean(
				systemInfo, longUrl);
		JSONObject map = JSON
				.parseObject(JSON.toJSONString(requestBean));

		String requestStr = JSON.toJSONString(map);
		Logger.debug("request  src:" + requestStr);
		// The map is cleared once its JSON text is captured; only that text goes into the signed
		// request.
		map.clear();
		SignBean signBean = new SignBean();
		signBean.setPid(NewsApiConstants.PID_GET_NEWS_SHORT_URL);
		signBean.setAppId("A0006");
		signBean.setDhid(systemInfo.getGlobalPreferenceManager().getDhid());
		signBean.setVerCode(String.valueOf(systemInfo
				.getLocalAppVersionCode()));

		String key = systemInfo.getShortUrlPreferenceManager()
				.getDnAesKeyForGetShortUrl();
		String iv = systemInfo.getShortUrlPreferenceManager()
				.getDnAesIvForGetShortUrl();
		try {
			requestStr = Uri.encode(requestStr.trim(), "UTF-8");
			requestStr = Ct.epJava(requestStr, key, iv,
					systemInfo.getContext());
			requestStr = requestStr.trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		signBean.setEd(requestStr);
		signBean.setEt(ApiConstants.ENCRYPT_TYPE_AES);
		signBean.setSt(ApiConstants.ENCRYPT_TYPE_MD5);
		// The signature covers every field set on signBean so far, sign excluded, using the stored
		// MD5 key; a field set after this line would not be signed.
		String sign = Md5.signWithDnKey((Map) JSON.parseObject(JSON
				.toJSONString(signBean)), systemInfo
				.getShortUrlPreferenceManager().getDnMd5KeyForGetShortUrl(),
				systemInfo.getContext());
		signBean.setSign(sign);
		// The returned map includes sign and is the full parameter set sent by getShortUrl.
		return (Map<String, String>) (Map) JSON.parseObject(JSON.toJSONString(signBean));

	}

	/**
	 * @Title: updateKey
	 * @Description: 更新获取短连接的秘钥
	 */
	public static void updateKey(SnRes snRes, SystemInfo systemInfo) {
		// 更新新的秘钥
		if (snRes != null) {
			// Each setter substitutes its default for an empty value, so a reply with a partial sn
			// still leaves all three keys set.
			systemInfo.getShortUrlPreferenceManager()
					.setDnAesKeyForGetShortUrl(snRes.getAk());
			systemInfo.getShortUrlPreferenceManager()
					.setDnAesIVForGetShortUrl(snRes.getAi());
			systemInfo.getShortUrlPreferenceManager()
					.setDnMd5KeyForGetShortUrl(snRes.getMk());
		} else {
			systemInfo.getShortUrlPreferenceManager()
					.setDnAesKeyForGetShortUrl(GetShortUrlConstants.AES_KEY);
			systemInfo.getShortUrlPreferenceManager()
					.setDnAesIVForGetShortUrl(GetShortUrlConstants.AES_IV);
			systemInfo.getShortUrlPreferenceManager()
					.setDnMd5KeyForGetShortUrl(GetShortUrlConstants.MD5_KEY);
		}

	}

}
