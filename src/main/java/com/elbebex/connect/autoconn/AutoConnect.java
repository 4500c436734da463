/*
 * Holds one auto-connect event as a single row of the AutoConnect table through ORMLite, keyed by
 * a random UUID string made when the instance is constructed. Every column is a String, so times,
 * signal levels, statuses and reason codes are all kept as text; callers parse them before doing
 * arithmetic. The columns fall into groups by name prefix: autoconn, lconn1, lconn2, dqry,
 * dsendfail, ipqry, ipsendfail, ret, nconn1, nconn2, chknet and fixnet. Each group is filled
 * through plain setters. The class runs no logic of its own and does not enforce any order in
 * which the groups are filled.
 */
package com.elbebex.connect.autoconn;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = "AutoConnect")
public class AutoConnect {
	/**
	 * Primary key. A new UUID is made at each construction, so saving two separately built
	 * instances creates two rows; an update must reuse the loaded object or call setEventId with
	 * the stored key.
	 */
	@DatabaseField(id = true)
	private String eventId = UUID.randomUUID().toString();
	/**
	 * Starts as "" in memory as well as in the column default. imei below starts as null until it
	 * is set.
	 */
	@DatabaseField(defaultValue = "")
	private String iv = "";
	@DatabaseField(defaultValue = "")
	private String imei;
	@DatabaseField(defaultValue = "")
	private String displayKeyIcon;// 手机上显示的wifi图标类型
	@DatabaseField(defaultValue = "")
	private String connResult;// 连接结果
	@DatabaseField(defaultValue = "")
	private String wkFlag;
	@DatabaseField(defaultValue = "")
	private String keyusedType = "";// 连接成功用的是什么秘钥
	/**
	 * The four autoconn columns describe the start of the attempt. The timestamp is text, so SQL
	 * ordering on it compares characters: "9" sorts after "10".
	 */
	@DatabaseField(defaultValue = "")
	private String autoconnTime;// 自动连接时间戳
	@DatabaseField(defaultValue = "")
	private String autoconnSsid;// 自动连接Wifi的SSID
	@DatabaseField(defaultValue = "")
	private String autoconnBssid;// 自动连接Wifi的Bssid
	@DatabaseField(defaultValue = "")
	private String autoconnDbm;// 自动连接时的信号强度
	/**
	 * lconn1Time and the five lconn1result columns form one group; lconn1Lastuptdt further down is
	 * kept with them by name.
	 */
	@DatabaseField(defaultValue = "")
	private String lconn1Time;// 本地第一秘钥连接请求时间戳
	@DatabaseField(defaultValue = "")
	private String lconn1resultTime;// 本地秘钥第一次连接结果时间戳
	@DatabaseField(defaultValue = "")
	private String lconn1resultSsid;// 本地秘钥连接的SSID
	@DatabaseField(defaultValue = "")
	private String lconn1resultBssid;// 本地秘钥连接的Bssid
	@DatabaseField(defaultValue = "")
	private String lconn1resultDbm;// 本地秘钥连接的信号强度
	@DatabaseField(defaultValue = "")
	private String lconn1resultStatus;// 本地秘钥连接状态
	@DatabaseField(defaultValue = "")
	private String lconn1resultReason;// 本地秘钥连接失败的错误码
	/**
	 * The lconn2 columns repeat the lconn1 layout. Here Time, resultTime, resultBssid and
	 * resultDbm start as "", while resultSsid, resultStatus and resultReason start as null.
	 */
	@DatabaseField(defaultValue = "")
	private String lconn2Time = "";
	@DatabaseField(defaultValue = "")
	private String lconn2resultTime = "";
	@DatabaseField(defaultValue = "")
	private String lconn2resultSsid;
	@DatabaseField(defaultValue = "")
	private String lconn2resultBssid = "";
	@DatabaseField(defaultValue = "")
	private String lconn2resultDbm = "";
	@DatabaseField(defaultValue = "")
	private String lconn2resultStatus;
	@DatabaseField(defaultValue = "")
	private String lconn2resultReason;
	/**
	 * dqry and dsendfail each pair a time with one detail column, and all four start null.
	 */
	@DatabaseField(defaultValue = "")
	private String dqryTime;
	@DatabaseField(defaultValue = "")
	private String dqryNetmodel;
	@DatabaseField(defaultValue = "")
	private String dsendfailTime;
	@DatabaseField(defaultValue = "")
	private String dsendfailReason;
	/**
	 * ipqry and ipsendfail follow the same shape as dqry and dsendfail, plus ipqryIp, which starts
	 * as "" and holds an address as text.
	 */
	@DatabaseField(defaultValue = "")
	private String ipqryTime;
	@DatabaseField(defaultValue = "")
	private String ipqryNetmodel;
	@DatabaseField(defaultValue = "")
	private String ipqryIp = "";
	@DatabaseField(defaultValue = "")
	private String ipsendfailTime = "";
	@DatabaseField(defaultValue = "")
	private String ipsendfailReason;
	/**
	 * Of the six ret columns, retSystime and retStatus start null and the other four start as "".
	 */
	@DatabaseField(defaultValue = "")
	private String retTime = "";
	@DatabaseField(defaultValue = "")
	private String retSystime;
	@DatabaseField(defaultValue = "")
	private String retQid = "";
	@DatabaseField(defaultValue = "")
	private String retStatus;
	@DatabaseField(defaultValue = "")
	private String retReason = "";
	@DatabaseField(defaultValue = "")
	private String retKeyflag = "";
	/**
	 * Unlike lconn1, nconn1 keeps its own Ssid, Bssid and Dbm beside the matching result columns,
	 * so the values at request time and in the result can be compared field by field.
	 */
	@DatabaseField(defaultValue = "")
	private String nconn1Time = "";
	@DatabaseField(defaultValue = "")
	private String nconn1Ssid = "";
	@DatabaseField(defaultValue = "")
	private String nconn1Bssid = "";
	@DatabaseField(defaultValue = "")
	private String nconn1Dbm = "";
	@DatabaseField(defaultValue = "")
	private String nconn1resultTime;
	@DatabaseField(defaultValue = "")
	private String nconn1resultSsid;
	@DatabaseField(defaultValue = "")
	private String nconn1resultBssid = "";
	@DatabaseField(defaultValue = "")
	private String nconn1resultDbm = "";
	@DatabaseField(defaultValue = "")
	private String nconn1resultStatus;
	@DatabaseField(defaultValue = "")
	private String nconn1resultReason;
	/**
	 * nconn2 repeats the nconn1 layout, but its Time, Ssid and Bssid start null where nconn1's
	 * start as "". Code that reads both groups has to handle null as well as "".
	 */
	@DatabaseField(defaultValue = "")
	private String nconn2Time;
	@DatabaseField(defaultValue = "")
	private String nconn2Ssid;
	@DatabaseField(defaultValue = "")
	private String nconn2Bssid;
	@DatabaseField(defaultValue = "")
	private String nconn2Dbm = "";
	@DatabaseField(defaultValue = "")
	private String nconn2resultTime = "";
	@DatabaseField(defaultValue = "")
	private String nconn2resultSsid;
	@DatabaseField(defaultValue = "")
	private String nconn2resultBssid = "";
	@DatabaseField(defaultValue = "")
	private String nconn2resultDbm;
	@DatabaseField(defaultValue = "")
	private String nconn2resultStatus = "";
	@DatabaseField(defaultValue = "")
	private String nconn2resultReason = "";
	@DatabaseField(defaultValue = "")
	private String usover;// 检验网络是否上网
	@DatabaseField(defaultValue = "")
	private String usouverdate;// 上网时间
	@DatabaseField(defaultValue = "")
	private String lconn1Lastuptdt;// （本地秘钥上次更新时间）
	/**
	 * chknet and fixnet each hold a time, an outcome and a network type. Comparing the two groups
	 * shows whether the outcome changed after the fix step.
	 */
	@DatabaseField(defaultValue = "")
	private String chknetTime;// 检测上网时间
	@DatabaseField(defaultValue = "")
	private String chknetStatus;// 上网结果
	@DatabaseField(defaultValue = "")
	private String chknetNetmodel;// 上网时网络类型
	@DatabaseField(defaultValue = "")
	private String fixnetTime;// 修复网络时间
	@DatabaseField(defaultValue = "")
	private String fixnetResult;// 修复后上网结果
	@DatabaseField(defaultValue = "")
	private String fixnetNetmodel;// 修复后上网使用的网络类型

	/**
	 * Every accessor in this class only reads or replaces its field, with no validation, trimming
	 * or conversion.
	 */
	public String getUsover() {
		return usover;
	}

	public void setUsover(String usover) {
		this.usover = usover;
	}

	public String getUsouverdate() {
		return usouverdate;
	}

	public void setUsouverdate(String usouverdate) {
		this.usouverdate = usouverdate;
	}

	public String getLconn1Lastuptdt() {
		return lconn1Lastuptdt;
	}

	public void setLconn1Lastuptdt(String lconn1Lastuptdt) {
		this.lconn1Lastuptdt = lconn1Lastuptdt;
	}

	public String getChknetTime() {
		return chknetTime;
	}

	public void setChknetTime(String chknetTime) {
		this.chknetTime = chknetTime;
	}

	public String getChknetStatus() {
		return chknetStatus;
	}

	/**
	 * The status stays free text; nothing here maps it to a boolean or an enum.
	 */
	public void setChknetStatus(String chknetStatus) {
		this.chknetStatus = chknetStatus;
	}

	public String getChknetNetmodel() {
		return chknetNetmodel;
	}

	public void setChknetNetmodel(String chknetNetmodel) {
		this.chknetNetmodel = chknetNetmodel;
	}

	public String getFixnetTime() {
		return fixnetTime;
	}

	public void setFixnetTime(String fixnetTime) {
		this.fixnetTime = fixnetTime;
	}

	public String getFixnetResult() {
		return fixnetResult;
	}

	public void setFixnetResult(String fixnetResult) {
		this.fixnetResult = fixnetResult;
	}

	public String getFixnetNetmodel() {
		return fixnetNetmodel;
	}

	public void setFixnetNetmodel(String fixnetNetmodel) {
		this.fixnetNetmodel = fixnetNetmodel;
	}

	/**
	 * ORMLite needs this no-arg constructor to read rows. The field initializers, including a new
	 * eventId, run first and are then overwritten with the stored values.
	 */
	public AutoConnect() {

	}

	public void clear() {

	}

	public String getEventId() {
		return eventId;
	}

	/**
	 * Binds this object to an existing row. ORMLite matches updates and deletes on this id, so
	 * changing it after a save sends later writes to a different row.
	 */
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getIv() {
		return iv;
	}

	/**
	 * Passing null replaces the "" starting value; the same holds for every setter whose field
	 * starts as "".
	 */
	public void setIv(String iv) {
		this.iv = iv;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDisplayKeyIcon() {
		return displayKeyIcon;
	}

	public void setDisplayKeyIcon(String displayKeyIcon) {
		this.displayKeyIcon = displayKeyIcon;
	}

	public String getConnResult() {
		return connResult;
	}

	public void setConnResult(String connResult) {
		this.connResult = connResult;
	}

	public String getWkFlag() {
		return wkFlag;
	}

	public void setWkFlag(String wkFlag) {
		this.wkFlag = wkFlag;
	}

	public String getKeyusedType() {
		return keyusedType;
	}

	public void setKeyusedType(String keyusedType) {
		this.keyusedType = keyusedType;
	}

	public String getAutoconnTime() {
		return autoconnTime;
	}

	/**
	 * Accepts any text; nothing here parses or checks the time format.
	 */
	public void setAutoconnTime(String autoconnTime) {
		this.autoconnTime = autoconnTime;
	}

	public String getAutoconnSsid() {
		return autoconnSsid;
	}

	public void setAutoconnSsid(String autoconnSsid) {
		this.autoconnSsid = autoconnSsid;
	}

	public String getAutoconnBssid() {
		return autoconnBssid;
	}

	public void setAutoconnBssid(String autoconnBssid) {
		this.autoconnBssid = autoconnBssid;
	}

	public String getAutoconnDbm() {
		return autoconnDbm;
	}

	/**
	 * Signal strength is text as well, so -65 arrives as "-65" and must be parsed before any
	 * comparison by value.
	 */
	public void setAutoconnDbm(String autoconnDbm) {
		this.autoconnDbm = autoconnDbm;
	}

	public String getLconn1Time() {
		return lconn1Time;
	}

	public void setLconn1Time(String lconn1Time) {
		this.lconn1Time = lconn1Time;
	}

	public String getLconn1resultTime() {
		return lconn1resultTime;
	}

	public void setLconn1resultTime(String lconn1resultTime) {
		this.lconn1resultTime = lconn1resultTime;
	}

	public String getLconn1resultSsid() {
		return lconn1resultSsid;
	}

	public void setLconn1resultSsid(String lconn1resultSsid) {
		this.lconn1resultSsid = lconn1resultSsid;
	}

	public String getLconn1resultBssid() {
		return lconn1resultBssid;
	}

	public void setLconn1resultBssid(String lconn1resultBssid) {
		this.lconn1resultBssid = lconn1resultBssid;
	}

	public String getLconn1resultDbm() {
		return lconn1resultDbm;
	}

	public void setLconn1resultDbm(String lconn1resultDbm) {
		this.lconn1resultDbm = lconn1resultDbm;
	}

	public String getLconn1resultStatus() {
		return lconn1resultStatus;
	}

	public void setLconn1resultStatus(String lconn1resultStatus) {
		this.lconn1resultStatus = lconn1resultStatus;
	}

	public String getLconn1resultReason() {
		return lconn1resultReason;
	}

	/**
	 * This field has no initializer, so it stays null until set rather than "".
	 */
	public void setLconn1resultReason(String lconn1resultReason) {
		this.lconn1resultReason = lconn1resultReason;
	}

	public String getLconn2Time() {
		return lconn2Time;
	}

	public void setLconn2Time(String lconn2Time) {
		this.lconn2Time = lconn2Time;
	}

	public String getLconn2resultTime() {
		return lconn2resultTime;
	}

	public void setLconn2resultTime(String lconn2resultTime) {
		this.lconn2resultTime = lconn2resultTime;
	}

	public String getLconn2resultSsid() {
		return lconn2resultSsid;
	}

	public void setLconn2resultSsid(String lconn2resultSsid) {
		this.lconn2resultSsid = lconn2resultSsid;
	}

	public String getLconn2resultBssid() {
		return lconn2resultBssid;
	}

	public void setLconn2resultBssid(String lconn2resultBssid) {
		this.lconn2resultBssid = lconn2resultBssid;
	}

	public String getLconn2resultDbm() {
		return lconn2resultDbm;
	}

	public void setLconn2resultDbm(String lconn2resultDbm) {
		this.lconn2resultDbm = lconn2resultDbm;
	}

	public String getLconn2resultStatus() {
		return lconn2resultStatus;
	}

	public void setLconn2resultStatus(String lconn2resultStatus) {
		this.lconn2resultStatus = lconn2resultStatus;
	}

	public String getLconn2resultReason() {
		return lconn2resultReason;
	}

	public void setLconn2resultReason(String lconn2resultReason) {
		this.lconn2resultReason = lconn2resultReason;
	}

	public String getDqryTime() {
		return dqryTime;
	}

	public void setDqryTime(String dqryTime) {
		this.dqryTime = dqryTime;
	}

	public String getDqryNetmodel() {
		return dqryNetmodel;
	}

	public void setDqryNetmodel(String dqryNetmodel) {
		this.dqryNetmodel = dqryNetmodel;
	}

	public String getDsendfailTime() {
		return dsendfailTime;
	}

	public void setDsendfailTime(String dsendfailTime) {
		this.dsendfailTime = dsendfailTime;
	}

	public String getDsendfailReason() {
		return dsendfailReason;
	}

	/**
	 * The class keeps no link between this reason and dsendfailTime, so a caller has to set both.
	 */
	public void setDsendfailReason(String dsendfailReason) {
		this.dsendfailReason = dsendfailReason;
	}

	public String getIpqryTime() {
		return ipqryTime;
	}

	public void setIpqryTime(String ipqryTime) {
		this.ipqryTime = ipqryTime;
	}

	public String getIpqryNetmodel() {
		return ipqryNetmodel;
	}

	public void setIpqryNetmodel(String ipqryNetmodel) {
		this.ipqryNetmodel = ipqryNetmodel;
	}

	public String getIpqryIp() {
		return ipqryIp;
	}

	/**
	 * No address format check is made.
	 */
	public void setIpqryIp(String ipqryIp) {
		this.ipqryIp = ipqryIp;
	}

	public String getIpsendfailTime() {
		return ipsendfailTime;
	}

	public void setIpsendfailTime(String ipsendfailTime) {
		this.ipsendfailTime = ipsendfailTime;
	}

	public String getIpsendfailReason() {
		return ipsendfailReason;
	}

	public void setIpsendfailReason(String ipsendfailReason) {
		this.ipsendfailReason = ipsendfailReason;
	}

	public String getRetTime() {
		return retTime;
	}

	public void setRetTime(String retTime) {
		this.retTime = retTime;
	}

	public String getRetSystime() {
		return retSystime;
	}

	/**
	 * Independent of retTime; neither setter touches the other field.
	 */
	public void setRetSystime(String retSystime) {
		this.retSystime = retSystime;
	}

	public String getRetQid() {
		return retQid;
	}

	public void setRetQid(String retQid) {
		this.retQid = retQid;
	}

	public String getRetStatus() {
		return retStatus;
	}

	public void setRetStatus(String retStatus) {
		this.retStatus = retStatus;
	}

	public String getRetReason() {
		return retReason;
	}

	public void setRetReason(String retReason) {
		this.retReason = retReason;
	}

	public String getRetKeyflag() {
		return retKeyflag;
	}

	public void setRetKeyflag(String retKeyflag) {
		this.retKeyflag = retKeyflag;
	}

	public String getNconn1Time() {
		return nconn1Time;
	}

	public void setNconn1Time(String nconn1Time) {
		this.nconn1Time = nconn1Time;
	}

	public String getNconn1Ssid() {
		return nconn1Ssid;
	}

	public void setNconn1Ssid(String nconn1Ssid) {
		this.nconn1Ssid = nconn1Ssid;
	}

	public String getNconn1Bssid() {
		return nconn1Bssid;
	}

	public void setNconn1Bssid(String nconn1Bssid) {
		this.nconn1Bssid = nconn1Bssid;
	}

	public String getNconn1Dbm() {
		return nconn1Dbm;
	}

	/**
	 * Same text form as autoconnDbm; it is kept apart from nconn1resultDbm, which holds the value
	 * from the result.
	 */
	public void setNconn1Dbm(String nconn1Dbm) {
		this.nconn1Dbm = nconn1Dbm;
	}

	public String getNconn1resultTime() {
		return nconn1resultTime;
	}

	public void setNconn1resultTime(String nconn1resultTime) {
		this.nconn1resultTime = nconn1resultTime;
	}

	public String getNconn1resultSsid() {
		return nconn1resultSsid;
	}

	public void setNconn1resultSsid(String nconn1resultSsid) {
		this.nconn1resultSsid = nconn1resultSsid;
	}

	public String getNconn1resultBssid() {
		return nconn1resultBssid;
	}

	public void setNconn1resultBssid(String nconn1resultBssid) {
		this.nconn1resultBssid = nconn1resultBssid;
	}

	public String getNconn1resultDbm() {
		return nconn1resultDbm;
	}

	public void setNconn1resultDbm(String nconn1resultDbm) {
		this.nconn1resultDbm = nconn1resultDbm;
	}

	public String getNconn1resultStatus() {
		return nconn1resultStatus;
	}

	public void setNconn1resultStatus(String nconn1resultStatus) {
		this.nconn1resultStatus = nconn1resultStatus;
	}

	public String getNconn1resultReason() {
		return nconn1resultReason;
	}

	public void setNconn1resultReason(String nconn1resultReason) {
		this.nconn1resultReason = nconn1resultReason;
	}

	public String getNconn2Time() {
		return nconn2Time;
	}

	public void setNconn2Time(String nconn2Time) {
		this.nconn2Time = nconn2Time;
	}

	public String getNconn2Ssid() {
		return nconn2Ssid;
	}

	public void setNconn2Ssid(String nconn2Ssid) {
		this.nconn2Ssid = nconn2Ssid;
	}

	public String getNconn2Bssid() {
		return nconn2Bssid;
	}

	public void setNconn2Bssid(String nconn2Bssid) {
		this.nconn2Bssid = nconn2Bssid;
	}

	public String getNconn2Dbm() {
		return nconn2Dbm;
	}

	public void setNconn2Dbm(String nconn2Dbm) {
		this.nconn2Dbm = nconn2Dbm;
	}

	public String getNconn2resultTime() {
		return nconn2resultTime;
	}

	public void setNconn2resultTime(String nconn2resultTime) {
		this.nconn2resultTime = nconn2resultTime;
	}

	public String getNconn2resultSsid() {
		return nconn2resultSsid;
	}

	public void setNconn2resultSsid(String nconn2resultSsid) {
		this.nconn2resultSsid = nconn2resultSsid;
	}

	public String getNconn2resultBssid() {
		return nconn2resultBssid;
	}

	public void setNconn2resultBssid(String nconn2resultBssid) {
		this.nconn2resultBssid = nconn2resultBssid;
	}

	public String getNconn2resultDbm() {
		return nconn2resultDbm;
	}

	public void setNconn2resultDbm(String nconn2resultDbm) {
		this.nconn2resultDbm = nconn2resultDbm;
	}

	public String getNconn2resultStatus() {
		return nconn2resultStatus;
	}

	/**
	 * Overwrites the "" starting value, null included.
	 */
	public void setNconn2resultStatus(String nconn2resultStatus) {
		this.nconn2resultStatus = nconn2resultStatus;
	}

	public String getNconn2resultReason() {
		return nconn2resultReason;
	}

	public void setNconn2resultReason(String nconn2resultReason) {
		this.nconn2resultReason = nconn2resultReason;
	}
}
