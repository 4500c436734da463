/*
 * Stores one connection trace as a row of the AutoConnTrace table through ORMLite and converts it
 * to and from a TraceConnReqBean. build copies eight values from a bean into the fields.
 * buildTraceConnReqBean turns them back into a new bean, using the SystemInfo for the given
 * context, so a saved row can later be replayed as a request. The hid key belongs only to the row
 * and is never copied into or out of a bean.
 */
package com.elbebex.connect.autoconn;

import android.content.Context;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.traceconn.request.TraceConnReqBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = "AutoConnTrace")
public class AutoConnTrace {
	/**
	 * Primary key. Every instance gets a fresh random UUID, including the ones ORMLite builds
	 * while loading rows; for loaded rows the stored value then replaces it.
	 */
	@DatabaseField(id = true)
	private String hid = UUID.randomUUID().toString();
	@DatabaseField
	private String apId;
	@DatabaseField
	private String qid;
	@DatabaseField
	private String pwdId;
	@DatabaseField
	private String bssid;
	@DatabaseField
	private String errorCode;
	@DatabaseField
	private String errorMsg;
	@DatabaseField
	private String nbaps;
	@DatabaseField
	private String ssid;

	/**
	 * Overwrites all eight data fields, nulls included, but leaves hid alone, so building from a
	 * second bean keeps the same row key.
	 */
	public void build(TraceConnReqBean bean) {
		setApId(bean.getApId());
		setNbaps(bean.getNbaps());
		setBssid(bean.getBssid());
		setPwdId(bean.getPwdId());
		setErrorCode(bean.getErrorCode());
		setSsid(bean.getSsid());
		setQid(bean.getQid());
		setErrorMsg(bean.getErrorMsg());
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getApId() {
		return apId;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getNbaps() {
		return nbaps;
	}

	public void setNbaps(String nbaps) {
		this.nbaps = nbaps;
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

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * ssid and bssid go into the constructor together with SystemInfo; the other six values are
	 * copied through setters afterwards.
	 */
	public TraceConnReqBean buildTraceConnReqBean(Context context) {
		TraceConnReqBean bean = new TraceConnReqBean(SystemInfo.getInstance(context), ssid, bssid);
		bean.setErrorCode(errorCode);
		bean.setErrorMsg(errorMsg);
		bean.setQid(qid);
		bean.setPwdId(pwdId);
		bean.setApId(apId);
		bean.setNbaps(nbaps);
		return bean;
	}
}
