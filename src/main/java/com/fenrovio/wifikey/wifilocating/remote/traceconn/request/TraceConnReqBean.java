/*
 * Holds the fields of a trace-connection request on top of BaseRequestBean's common fields. The
 * three-argument constructor fills nbaps from the current Wi-Fi scan, while the ten-argument
 * constructor takes every value from the caller.
 */
package com.fenrovio.wifikey.wifilocating.remote.traceconn.request;

import android.net.wifi.ScanResult;

import com.alibaba.fastjson.JSON;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;

import java.util.ArrayList;
import java.util.List;

public class TraceConnReqBean extends BaseRequestBean {
	private String pwdId;

	private String qid;

	private String apId;

	private String ssid;

	private String bssid;

	private String errorCode;

	private String errorMsg;

	private String nbaps;

	private String connDevNum;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getConnDevNum() {
		return connDevNum;
	}

	public void setConnDevNum(String connDevNum) {
		this.connDevNum = connDevNum;
	}

	/**
	 * Builds nbaps from the last scan results, skipping entries whose SSID equals ssid and entries
	 * with a null or all-zero BSSID. Unlike the share request, each entry also carries its signal
	 * level as a string; for example, a level of -67 becomes "-67". A null scan list leaves nbaps
	 * null. pwdId, qid, apId, the error fields and connDevNum stay null here.
	 */
	public TraceConnReqBean(SystemInfo systemInfo, String ssid,String bssid) {
		super(systemInfo);
		this.ssid = ssid;
		this.bssid = bssid;
		List<ScanResult> scanResults = systemInfo.getWifiManager()
				.getScanResults();
		List<ApInfo> apInfoList = new ArrayList<>();
		if (scanResults != null) {
			for (ScanResult scanResult : scanResults) {
				if (scanResult.SSID != null && scanResult.SSID.equals(ssid)) {
					continue;
				}
				if (scanResult.BSSID != null
						&& !scanResult.BSSID.equals("00:00:00:00:00:00")) {
					ApInfo apInfo = new ApInfo();
					apInfo.setSsid(scanResult.SSID);
					apInfo.setBssid(scanResult.BSSID);
					apInfo.setRssi(String.valueOf(scanResult.level));
					apInfoList.add(apInfo);
				}
			}
			this.setNbaps(JSON.toJSONString(apInfoList));
		}
	}

	/**
	 * Stores every value as given and makes no scan, so nbaps is exactly the string passed in.
	 */
	public TraceConnReqBean(SystemInfo systemInfo, String apId, String ssid,
			String bssid, String pwdId, String qid, String errorCode,
			String errorMsg, String nbaps, String connDevNum) {
		super(systemInfo);
		this.apId = apId;
		this.ssid = ssid;
		this.bssid = bssid;
		this.pwdId = pwdId;
		this.qid = qid;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.nbaps = nbaps;
		this.connDevNum=connDevNum;
	}

	public String getApId() {
		return apId;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getNbaps() {
		return nbaps;
	}

	public void setNbaps(String nbaps) {
		this.nbaps = nbaps;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPwdId() {
		return pwdId;
	}

	public void setPwdId(String pwdId) {
		this.pwdId = pwdId;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}
}
