/*
 * Holds one one-key query event as an ORMLite row in table "OnekeyQuery", with a String column for
 * each recorded stage. The stages are the network check (chknet), the network fix (fixnet), the
 * query of all APs, the local lookup, the cloud query (dqry) and its send failure, the IP query
 * and its send failure, the server reply (ret), and the key display. Every value is a String,
 * including times and counts. Getters and setters only move values in and out of fields, and
 * clear() blanks most fields so one instance can be filled again for the next event.
 */
package com.elbebex.connect.onekeyquery.mode;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed here rather than taken from the class name, so renaming the class keeps
 * the same table.
 */
@DatabaseTable(tableName = "OnekeyQuery")
public class OnekeyQuery {

	/**
	 * Marked id=true, so ORMLite uses it as the primary key and rows are matched on it. It must
	 * hold a distinct value before a save, because clear() blanks it along with the data fields.
	 */
	@DatabaseField(id = true)
	private String eventId = "";// 事件ID,唯一
	/**
	 * defaultValue sets the column default that ORMLite uses when it builds the table. The ""
	 * initializer separately sets the in-memory value of a new object.
	 */
	@DatabaseField(defaultValue = "")
	private String iv = "";// 版本
	@DatabaseField(defaultValue = "")
	private String imei = "";// IMEI
	/**
	 * The six chknet and fixnet fields from here to fixnetNetmodel have no initializer, so they
	 * start as null rather than "". clear() does not touch them.
	 */
	@DatabaseField(defaultValue = "")
	private String chknetTime;// 发起一键查询检查网络
	@DatabaseField(defaultValue = "")
	private String chknetStatus;// 查询一键wifi前网络状态
	@DatabaseField(defaultValue = "")
	private String chknetNetmodel;// 查询一键wifi前手机网络制式
	@DatabaseField(defaultValue = "")
	private String fixnetTime;// 一键Wifi开始连接Wifi前检测网络
	@DatabaseField(defaultValue = "")
	private String fixnetResult;
	@DatabaseField(defaultValue = "")
	private String fixnetNetmodel;// 当前手机的网络制式
	/**
	 * Counts are stored as text, so a caller that has three APs with passwords sets "3". Readers
	 * must parse the value themselves, and an unset value reads as "".
	 */
	@DatabaseField(defaultValue = "")
	private String qryallTime = "";// 收到一键查询task
	@DatabaseField(defaultValue = "")
	private String qryallApcnt = "";// 当前环境中有密码对应的AP数量
	@DatabaseField(defaultValue = "")
	private String qrylocalTime = "";// 在本地数据库中查询密码
	@DatabaseField(defaultValue = "")
	private String qrylocalKeycnt = "";// 当前环境中从本地获取到密码AP数量
	/**
	 * The dqry fields describe the cloud query. The dsendfail pair just below records a failed
	 * attempt to send it, as a time and a reason string.
	 */
	@DatabaseField(defaultValue = "")
	private String dqryTime = "";// 进行云查询
	@DatabaseField(defaultValue = "")
	private String dqryNetmodel = "";
	@DatabaseField(defaultValue = "")
	private String dqryApcnt = "";// 查询密码的环境AP数量
	@DatabaseField(defaultValue = "")
	private String dsendfailTime = "";// 发送云查询失败
	@DatabaseField(defaultValue = "")
	private String dsendfailReason = "";
	/**
	 * The ipqry fields mirror the dqry group for the IP query and add the IP itself. The
	 * ipsendfail pair records a failed send.
	 */
	@DatabaseField(defaultValue = "")
	private String ipqryTime = "";
	@DatabaseField(defaultValue = "")
	private String ipqryNetmodel = "";
	@DatabaseField(defaultValue = "")
	private String ipqryApcnt = "";// 查询IP的环境AP数量
	@DatabaseField(defaultValue = "")
	private String ipqryIp = "";
	@DatabaseField(defaultValue = "")
	private String ipsendfailTime = "";
	@DatabaseField(defaultValue = "")
	private String ipsendfailReason = "";
	/**
	 * The ret fields hold what came back from the query: time, total key count, client system
	 * time, query id, status and reason.
	 */
	@DatabaseField(defaultValue = "")
	private String retTime = "";
	@DatabaseField(defaultValue = "")
	private String retKeycnt = "";// 获取到的密码总数量
	@DatabaseField(defaultValue = "")
	private String retSystime = "";// 客户端系统时间
	@DatabaseField(defaultValue = "")
	private String retQid = "";
	@DatabaseField(defaultValue = "")
	private String retStatus = "";
	@DatabaseField(defaultValue = "")
	private String retReason = "";
	/**
	 * The displaykey pair records when keys were shown and how many.
	 */
	@DatabaseField(defaultValue = "")
	private String displaykeyTime = "";
	@DatabaseField(defaultValue = "")
	private String displaykeyKeycnt = "";
	
	/**
	 * These accessors do no checks or conversion, so null and any string are stored as given.
	 */
	public String getChknetTime() {
		return chknetTime;
	}

	public void setChknetTime(String chknetTime) {
		this.chknetTime = chknetTime;
	}

	public String getChknetStatus() {
		return chknetStatus;
	}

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
	 * Resets 26 of the 32 fields to "". That covers eventId through displaykeyKeycnt in
	 * declaration order, minus the chknet and fixnet fields. Those six keep their last values, or
	 * null if never set, so a caller reusing the object must set them again explicitly.
	 */
	public void clear(){
		// The primary key is blanked too, so setEventId must be called again before the reused
		// object is saved.
		eventId="";
		iv="";
		imei="";
		qryallTime="";
		qryallApcnt="";
		qrylocalTime="";
		qrylocalKeycnt="";
		dqryTime="";
		dqryNetmodel="";
		dqryApcnt="";
		dsendfailTime="";
		dsendfailReason="";
		ipqryTime="";
		ipqryNetmodel="";
		ipqryApcnt="";
		ipqryIp="";
		ipsendfailTime="";
		ipsendfailReason="";
		retTime="";
		retKeycnt="";
		retSystime="";
		retQid="";
		retStatus="";
		retReason="";
		displaykeyTime="";
		displaykeyKeycnt="";
	}
	
	/**
	 * The key accessors have no validation, so a null or repeated id passed to setEventId reaches
	 * ORMLite unchanged.
	 */
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getIv() {
		return iv;
	}

	public void setIv(String iv) {
		this.iv = iv;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getQryallTime() {
		return qryallTime;
	}

	public void setQryallTime(String qryallTime) {
		this.qryallTime = qryallTime;
	}

	public String getQryallApcnt() {
		return qryallApcnt;
	}

	public void setQryallApcnt(String qryallApcnt) {
		this.qryallApcnt = qryallApcnt;
	}

	public String getQrylocalTime() {
		return qrylocalTime;
	}

	public void setQrylocalTime(String qrylocalTime) {
		this.qrylocalTime = qrylocalTime;
	}

	public String getQrylocalKeycnt() {
		return qrylocalKeycnt;
	}

	public void setQrylocalKeycnt(String qrylocalKeycnt) {
		this.qrylocalKeycnt = qrylocalKeycnt;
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

	public String getDqryApcnt() {
		return dqryApcnt;
	}

	public void setDqryApcnt(String dqryApcnt) {
		this.dqryApcnt = dqryApcnt;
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

	public String getIpqryApcnt() {
		return ipqryApcnt;
	}

	public void setIpqryApcnt(String ipqryApcnt) {
		this.ipqryApcnt = ipqryApcnt;
	}

	public String getIpqryIp() {
		return ipqryIp;
	}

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

	public String getRetKeycnt() {
		return retKeycnt;
	}

	public void setRetKeycnt(String retKeycnt) {
		this.retKeycnt = retKeycnt;
	}

	public String getRetSystime() {
		return retSystime;
	}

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

	public String getDisplaykeyTime() {
		return displaykeyTime;
	}

	public void setDisplaykeyTime(String displaykeyTime) {
		this.displaykeyTime = displaykeyTime;
	}

	public String getDisplaykeyKeycnt() {
		return displaykeyKeycnt;
	}

	public void setDisplaykeyKeycnt(String displaykeyKeycnt) {
		this.displaykeyKeycnt = displaykeyKeycnt;
	}

}
