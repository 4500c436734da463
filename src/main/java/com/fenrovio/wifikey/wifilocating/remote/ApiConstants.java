/*
 * Holds the string constants shared by the remote calls: status codes compared with a response's
 * return code, one-letter tags naming encryption and signing schemes, protocol ids (pid) for each
 * request type, and the server endpoint addresses.
 */
package com.fenrovio.wifikey.wifilocating.remote;

public class ApiConstants {

	/**
	 * 接口公共定义
	 */
	public static final String SUCCESS_STATUS_CODE = "0";// 远程操作成功
	/**
	 * RemoteBaseApi.isDnKeyError compares a response's return code with this value, and a match
	 * means the dynamic keys must be fetched again.
	 */
	public final static String DYNAMIC_KEY_ERROR_CODE = "H.SEC.0099";// 动态加密因子错误，需要重新获取动态加密因子
	public final static String OVER_QUERY_QUOTA_DHID_ERROR_CODE = "H.RISK.0001";// 根据设备标识，超过查询上限
	public final static String OVER_QUERY_QUOTA_IMEI_ERROR_CODE = "H.RISK.0003";// 根据imei，超过查询上限
	public final static String OVER_QUERY_QUOTA_IP_ERROR_CODE = "H.RISK.0005";// 根据ip地址，超过查询上限
	/**
	 * buildMapForInitDev writes the AES and MD5 tags into the et and st fields, telling the server
	 * how ed was encrypted and how sign was produced.
	 */
	public final static String ENCRYPT_TYPE_AES = "a";// aes加密算法
	public final static String ENCRYPT_TYPE_MD5 = "m";// md5加密算法,用在MD5签名中
	public final static String ENCRYPT_TYPE_RSA = "r";// rsa加密算法
	public final static String ENCRYPT_TYPE_DES = "d";// des加密算法

	/**
	 * AP接口定义
	 */
	public final static String PID_INITDEV = "00200201";// 设备初始化请求pid
	/**
	 * postApRequest sends every AP request to this address; the init-device map is posted to the
	 * SSO sec address instead.
	 */
	public final static String SERVER_URL_AP_SEC = "https://ap.keyservice.example/ap/fa.sec";// 服务器接口地址
	public final static String SERVER_URL_AP_SEC_CHINA = "http://ap.keyservice-cn.example/ap/fa.sec";// 服务器接口地址
	public final static String SERVER_URL_AP_SCMD = "https://ap.keyservice.example/ap/fa.scmd";// 服务器接口地址
	public final static String SERVER_URL_CONFIG_SEC = "http://config.keyservice.example/config/fa.sec"; // 配置服务地址
	public final static String PID_ONEKEY_QUERY = "00300103";// 一键查询WiFi
	public final static String PID_QUERY_AP_PWD = "00300102";// 查询密码
	public final static String PID_SHARE_AP = "00300201";// 分享热点
	public final static String PID_REPORT_FISH_AP = "00300301";// reports a phishing network
	public final static String PID_GET_SDK_CONFIG = "00100101"; // SDK配置信息获取

	/**
	 * SSO接口定义
	 */
	public final static String SERVER_URL_SSO_SEC = "https://sso.keyservice.example/sso/fa.sec";// 服务器接口地址
	public final static String SERVER_URL_SSO_SCMD = "https://sso.keyservice.example/sso/fa.scmd";// 服务器接口地址
}
