/*
 * Runs a one-key password lookup for a list of scanned access points. In ONE_KEY mode it turns
 * them into ApInfo, calls the remote one-key API and, on a successful reply, fills QueryStatus,
 * adds the returned APs to WifiLocatingCache by ssid, and stores each returned BSSID's apid with
 * the query id. In every mode, saveBssidMaps then links same-ssid BSSIDs for ssids the cache
 * holds. LOCAL and REMOTE skip the query and return an untouched status.
 */
package com.elbebex.connect.onekeyquery.query;

import android.content.Context;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.RemoteOneKeyQueryApi;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.response.OneKeyQueryResBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.elbebex.connect.dao.ApRemoteInfo;
import com.elbebex.connect.dao.BssidMap;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.model.ApSecEntry;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OneKeyQueryHelper {
	/**
	 * Plain int constants with a private copy list. values() hands out a clone, so callers cannot
	 * alter ALL_MODES.
	 */
	public static final class QueryMode {
		public static final int LOCAL = 1;
		public static final int REMOTE = 2;
		public static final int ONE_KEY = 3;

		private static final int[] ALL_MODES = { LOCAL, REMOTE, ONE_KEY };

		public static int[] values() {
			return ALL_MODES.clone();
		}

		protected QueryMode() {
		}
	}

	/**
	 * The aps list is iterated by saveBssidMaps in every mode, so it must be non-null even for
	 * LOCAL and REMOTE. An unknown mode value behaves like LOCAL.
	 */
	public static QueryStatus queryOneKey(final Context context, final int mode, final List<WifiAccessPoint> aps) {
		QueryStatus status = new QueryStatus();
		switch (mode) {
		case QueryMode.LOCAL:
			break;
		case QueryMode.REMOTE:
			break;
		case QueryMode.ONE_KEY:
			List<ApInfo> apsTmp = new ArrayList<ApInfo>();
			for (WifiAccessPoint ap : aps) {
				ApInfo info = new ApInfo(ap.ssid, ap.bssid);
				// ApInfo takes RSSI as text, so an RSSI of -60 is sent as "-60".
				info.setRssi(String.valueOf(ap.getRssi()));
				apsTmp.add(info);
			}
			final HttpResBean httpResBean = new HttpResBean();
			final OneKeyQueryResBean resbean = RemoteOneKeyQueryApi.oneKeyQuery(apsTmp,
					SystemInfo.getInstance(context), httpResBean);

			// 将远程密钥存储到全局缓存中，缓存中已有的不再存入
			if (RemoteOneKeyQueryApi.isRemoteCallSuccessFully(resbean)) {
				status.start();
				// Boolean.parseBoolean yields true only for "true" in any case. A null or any
				// other K value leaves success false.
				status.setSuccess(Boolean.parseBoolean(resbean.getK()));

				WifiLocatingCache cache = WifiLocatingCache.getInstance();
				Map<String, Map<String, String>> aps1 = resbean.getAps();
				if (aps1 != null && aps1.keySet().size() > 0) {
					Logger.debug("oneKeyQuery aps keyset size:" + aps1.keySet().size());
					status.markApsFound();
					// These are declared outside the loop, so a reply BSSID that matches no
					// scanned AP keeps the ssid and bssid matched for an earlier key, or "" on the
					// first key.
					String ssid = "";
					String bssid = "";
					for (String bssidtmp : aps1.keySet()) {
						for (ApInfo info : apsTmp) {
							// The server's BSSID is matched to the scan ignoring case, so "AA:BB"
							// matches "aa:bb".
							if (info.getBssid().equalsIgnoreCase(bssidtmp)) {
								ssid = info.getSsid();
								bssid = info.getBssid();
								break;
							}
						}
						Logger.debug("oneKeyQuery " + bssidtmp + "isKeyFound" + cache.containsKey(bssidtmp));
						// The skip test looks up the matched ssid, not the reply BSSID that the
						// log line checks, so an ssid already cached keeps its existing entry.
						if (cache.containsKey(ssid)) {// 缓存中已有则不再存入
							continue;
						}

						// 从远程获取到，存入缓存
						cache.putEntry(ssid, new ApSecEntry(ssid, bssid));
					}
				}
				// saveApRemoteInfos repeats the success and empty checks, so it does nothing for a
				// reply without APs.
				saveApRemoteInfos(context, resbean);
			}
		}
		saveBssidMaps(context, aps);
		return status;
	}

	/**
	 * For each AP with a non-empty, cached ssid, it writes a row for every other AP with that ssid
	 * and a different BSSID, mapping that BSSID to this AP's BSSID. For example, if A and B share
	 * a cached ssid, it writes B to A and A to B. The first exception ends the whole loop.
	 */
	private static void saveBssidMaps(final Context context, final List<WifiAccessPoint> aps) {
		WifiDBHelper helper = null;
		try {
			helper = WifiDBHelper.getHelper(context);
			for (WifiAccessPoint ap : aps) {
				// 若这个ssid对应的密码已经获取到，则保存同ssid下其他bssid的对应记录
				if (!TextUtils.isEmpty(ap.ssid) && WifiLocatingCache.getInstance().containsKey(ap.ssid)) {
					for (WifiAccessPoint ap2 : aps) {
						if (ap.ssid.equals(ap2.ssid) && !ap.bssid.equals(ap2.bssid)) {
							BssidMap bssidMap = new BssidMap(ap2.bssid, ap.bssid);
							Logger.debug("onekey query map:" + ap2.ssid + "--" + ap2.bssid + "--" + ap.bssid);
							helper.getBssidMapDao().createOrUpdate(bssidMap);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The close runs after the catch, so the helper is released whether or not a write failed,
		// provided getHelper returned one.
		if (helper != null) {
			helper.close();
		}
	}

	/**
	 * Upper-cases each BSSID so stored keys have one case whatever the server sends. The apid is
	 * read from the "apid" entry of that BSSID's inner map.
	 */
	private static void saveApRemoteInfos(final Context context, final OneKeyQueryResBean resbean) {
		if (!RemoteOneKeyQueryApi.isRemoteCallSuccessFully(resbean)) {
			return;
		}
		Map<String, Map<String, String>> remoteKeys = resbean.getAps();
		if (remoteKeys == null || remoteKeys.keySet().isEmpty()) {
			return;
		}
		final WifiDBHelper dbHelper = WifiDBHelper.getHelper(context);
		String queryId = resbean.getQid();
		for (String bssid : remoteKeys.keySet()) {
			String apid = remoteKeys.get(bssid).get("apid");

			ApRemoteInfo remoteInfo = new ApRemoteInfo();
			remoteInfo.setBssid(bssid.toUpperCase());
			remoteInfo.setApid(apid);
			remoteInfo.setOnekeyQueryId(queryId);

			// Each record is saved in its own try, so one failed write does not stop the rest.
			try {
				dbHelper.getApRemoteInfoDao().createOrUpdate(remoteInfo);
			} catch (Exception e) {
				// 单条记录保存失败时忽略
			}
		}
		dbHelper.close();
	}

}
