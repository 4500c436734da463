/*
 * Sends a list of access points to the ap server and returns the parsed reply, using the same
 * signed, keyed request scheme as the short-URL call but with keys from
 * OneKeyQueryPreferenceManager. oneKeyQuery first makes sure device init has run, builds the
 * request with buildMapForOneKeyQuery, sends it through queryApPwd, and retries once on a key
 * error after queryApPwd has stored fresh keys. An optional caller-supplied HttpResBean receives
 * the raw HTTP result through syncData, and the four-argument overload also collects failure
 * codes.
 */
package com.fenrovio.wifikey.wifilocating.remote.onekeyquery;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.Constants;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.request.OneKeyQueryRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.response.OneKeyQueryResBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.elbebex.ut.Ct;

import java.util.List;
import java.util.Map;

public class RemoteOneKeyQueryApi extends RemoteBaseApi {

	/**
	 * Convenience form with no HttpResBean to receive the raw result.
	 */
	public static OneKeyQueryResBean oneKeyQuery(List<ApInfo> apInfoList,
			SystemInfo systemInfo) {
		return oneKeyQuery(apInfoList, systemInfo, null);
	}

	/**
	 * 一键发现密码
	 */
	public static OneKeyQueryResBean oneKeyQuery(List<ApInfo> apInfoList,
			SystemInfo systemInfo, HttpResBean httpResBean) {
		OneKeyQueryResBean res = null;

		// A null or empty list returns null before any init or network work.
		if (apInfoList == null || apInfoList.size() == 0) {
			return res;
		}
		// Init runs only until the global preferences record it as done; if it fails, no query is
		// sent and null is returned.
		if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()) {
			boolean isSuccessful = RemoteInitDevApi.initDev(systemInfo,
					ApiConstants.PID_ONEKEY_QUERY);
			if (!isSuccessful) {
				return res;
			}
		}

		// 构建请求数据
		Map<String, String> map = buildMapForOneKeyQuery(apInfoList,
				systemInfo);
		// 发起请求
		res = queryApPwd("https://ap.api.example/ap/fa.sec", map,
				systemInfo, httpResBean);

		// The retry rebuilds the map because queryApPwd has just replaced the stored keys.
		if (isDnKeyError(res)) {
			// 构建请求数据
			map = buildMapForOneKeyQuery(apInfoList, systemInfo);
			// 发起请求
			res = queryApPwd("https://ap.api.example/ap/fa.sec", map,
					systemInfo, httpResBean);
		}
		return res;
	}

	/**
	 * The same query, adding to reasons the code and message of an answer that is not a success.
	 */
	public static OneKeyQueryResBean oneKeyQuery(List<ApInfo> apInfoList,
			SystemInfo systemInfo, HttpResBean httpResBean, List<String> reasons) {
		OneKeyQueryResBean res = oneKeyQuery(apInfoList, systemInfo, httpResBean);
		// A null result adds nothing to reasons, so an empty reasons list does not prove success;
		// reasons must be non-null whenever a failure is reported.
		if (res != null && !isRemoteCallSuccessFully(res)) {
			reasons.add(res.getRetCd() + " " + res.getRetMsg());
		}
		return res;
	}

	public static OneKeyQueryResBean queryApPwd(String url,
			Map<String, String> map, SystemInfo systemInfo,
			HttpResBean httpResBean) {
		// the url parameter is not used; the request always goes to the fixed address
		HttpResBean originHttpResBean = getUrlInfo(
				"https://ap.api.example/ap/fa.sec", map);

		// The caller's bean is updated before parsing, so it reflects the raw reply even when
		// parsing later fails.
		if (httpResBean != null) {
			httpResBean.syncData(originHttpResBean);
		}

		OneKeyQueryResBean res = null;
		if (originHttpResBean != null
				&& !TextUtils.isEmpty(originHttpResBean.getRet())) {
			try {
				res = JSON.parseObject(originHttpResBean.getRet(),
						OneKeyQueryResBean.class);
			} catch (JSONException e) {
			}
		}

		SnRes snRes = null;
		if (res != null && !TextUtils.isEmpty(res.getSn())) {
			try {
				String sn = res.getSn();
				sn = sn.replace("\\", "");
				snRes = JSON.parseObject(sn, SnRes.class);
			} catch (JSONException e) {
				// An unreadable sn discards the reply, so the caller sees null and the stored keys
				// stay unchanged.
				res = null;
			}
		}

		// 当返回结果不为空，且retCd不为空就更新key
		if (res != null && !TextUtils.isEmpty(res.getRetCd())) {
			// A reply with retCd but no sn resets the three keys to the Constants defaults.
			updateKey(snRes, systemInfo);
		}

		return res;
	}

	public static Map<String, String> buildMapForOneKeyQuery(
			List<ApInfo> apInfoList, SystemInfo systemInfo) {
		OneKeyQueryRequestBean requestBean = new OneKeyQueryRequestBean(
				systemInfo);
		requestBean.setPid(ApiConstants.PID_ONEKEY_QUERY);
		// The whole ApInfo list travels as one JSON array string in sb.
		String sb = JSON.toJSONString(apInfoList);
		requestBean.setSb(sb);
		requestBean.setCid(systemInfo.getCid());
		requestBean.setLac(systemInfo.getLac());
		requestBean.setMcc(systemInfo.getMcc());
		requestBean.setMnc(systemInfo.getMnc());
		// Round-tripping through JSON turns the bean into its field map; only its text form is
		// used below.
		JSONObject map = JSON
				.parseObject(JSON.toJSONString(requestBean));

		String requestStr = JSON.toJSONString(map);
		Logger.debug("request  src:" + requestStr);
		map.clear();
		SignBean signBean = new SignBean();
		signBean.setPid(ApiConstants.PID_ONEKEY_QUERY);
		signBean.setAppId("A0006");
		signBean.setDhid(systemInfo.getGlobalPreferenceManager().getDhid());
		signBean.setVerCode(String.valueOf(systemInfo
				.getLocalAppVersionCode()));

		String key = systemInfo.getOneKeyQueryPreferenceManager()
				.getDnAesKeyForOneKeyQuery();
		String iv = systemInfo.getOneKeyQueryPreferenceManager()
				.getDnAesIvForOneKeyQuery();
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
		// MD5 key.
		String sign = Md5.signWithDnKey((Map) JSON.parseObject(JSON
				.toJSONString(signBean)), systemInfo
				.getOneKeyQueryPreferenceManager().getDnMd5KeyForOneKeyQuery(),
				systemInfo.getContext());
		signBean.setSign(sign);
		return (Map<String, String>) (Map) JSON.parseObject(JSON.toJSONString(signBean));

	}

	public static void updateKey(SnRes snRes, SystemInfo systemInfo) {
		// 更新新的秘钥
		if (snRes != null) {
			// Empty values from the reply fall back to OneKeyQueryConstants defaults inside the
			// setters, while a missing sn uses the Constants values instead.
			systemInfo.getOneKeyQueryPreferenceManager()
					.setDnAesKeyForOneKeyQuery(snRes.getAk());
			systemInfo.getOneKeyQueryPreferenceManager()
					.setDnAesIVForOneKeyQuery(snRes.getAi());
			systemInfo.getOneKeyQueryPreferenceManager()
					.setDnMd5KeyForOneKeyQuery(snRes.getMk());
		} else {
			systemInfo
					.getOneKeyQueryPreferenceManager()
					.setDnAesKeyForOneKeyQuery(Constants.AES_KEY);
			systemInfo
					.getOneKeyQueryPreferenceManager()
					.setDnAesIVForOneKeyQuery(Constants.AES_IV);
			systemInfo
					.getOneKeyQueryPreferenceManager()
					.setDnMd5KeyForOneKeyQuery(Constants.MD5_KEY);
		}
	}
}
