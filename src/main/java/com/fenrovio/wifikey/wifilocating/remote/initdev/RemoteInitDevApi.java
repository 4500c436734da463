/*
 * Runs device initialisation and manages the dynamic keys that the init request depends on. The
 * two initDev(SystemInfo...) overloads ask AppCore's device config to perform init under a shared
 * lock, then report the stored init flag. buildMapForInitDev builds an AES-encrypted, MD5-signed
 * parameter map from the keys in InitDevPreferenceManager. initDev(Map, SystemInfo) posts such a
 * map to the SSO endpoint and parses the reply along with its embedded sn key block. updateKey
 * then stores the returned keys or restores the defaults.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev;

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
import com.fenrovio.wifikey.wifilocating.remote.initdev.request.InitDevRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.response.InitDevResponseBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.elbebex.core.AppCore;
import com.elbebex.ut.Ct;

import java.util.Map;

public class RemoteInitDevApi extends RemoteBaseApi {

    /**
     * A zero-length array used only as a monitor, so init attempts from different threads run one
     * at a time.
     */
    public static final Byte[] locks = new Byte[0];

    //初始化设备信息
    public static boolean initDev(SystemInfo systemInfo) {
        // Taking the same monitor again in the inner call is allowed because Java monitors are
        // reentrant; the inner result is ignored and the flag is read afresh below.
        synchronized (locks) {
            initDev(systemInfo, ApiConstants.PID_INITDEV);
        }
        return systemInfo.getGlobalPreferenceManager().isInitDevAlready();
    }

    //初始化设备信息
    public static boolean initDev(SystemInfo systemInfo, String pid) {
        synchronized (locks) {
            // Success is read from the global init flag after the lock is released, not from this
            // call.
            AppCore.getDeviceConfig().requestInitDev(pid);
        }
        return systemInfo.getGlobalPreferenceManager().isInitDevAlready();
    }

    public static InitDevResponseBean initDev(Map<String, String> paramMap, SystemInfo systemInfo) {
        HttpResBean urlInfo = getUrlInfo(ApiConstants.SERVER_URL_SSO_SEC, paramMap);
        InitDevResponseBean sJsonResponseModel = null;
        // 读取后台返回信息失败
        if (urlInfo == null || TextUtils.isEmpty(urlInfo.getRet())) {
            return sJsonResponseModel;
        }

        //解析初始化 动态key 返回的数据
        try {
            // A malformed body leaves the model null, which also skips the key update below.
            sJsonResponseModel = JSON.parseObject(urlInfo.getRet(), InitDevResponseBean.class);
        } catch (JSONException jsonExc) {
        }

        //sn解析
        String snJsonStr = null;
        SnRes snRes = null;
        if (sJsonResponseModel != null && !TextUtils.isEmpty(sJsonResponseModel.getSn())) {
            snJsonStr = sJsonResponseModel.getSn();
            try {
                // 二次解析去除"\"字符后更新密钥部分内容
                snJsonStr = snJsonStr.replace("\\", "");
                snRes = JSON.parseObject(snJsonStr, SnRes.class);
            } catch (JSONException jsonExc) {
                // A malformed sn block discards the whole response, so null is returned and the
                // stored keys are kept.
                sJsonResponseModel = null;
            }
        }

        //根据返回码，更新ak，ai，mk值
        if (sJsonResponseModel != null && !TextUtils.isEmpty(sJsonResponseModel.getRetCd())) {
            updateKey(snRes, systemInfo);
        }
        return sJsonResponseModel;
    }

    public static Map<String, String> buildMapForInitDev(SystemInfo systemInfo) {
        InitDevRequestBean requestBean = new InitDevRequestBean(systemInfo);
        requestBean.setPid(ApiConstants.PID_INITDEV);

        JSONObject jsObject = JSON.parseObject(JSON.toJSONString(requestBean));
        // The plain request JSON, logged here and encrypted into ed below.
        StringBuilder paramJson = new StringBuilder(JSON.toJSONString(jsObject));
        // 打印请求原文
        Logger.debug("request  src:" + paramJson);
        jsObject.clear();


        SignBean signBean = new SignBean();
        signBean.setPid(ApiConstants.PID_INITDEV);
        // The outer sign bean carries only pid, app id, an empty dhid and the version code in the
        // clear; the full request travels encrypted in ed.
        signBean.setAppId("APP_ID_PLACEHOLDER");
        signBean.setDhid("");
        signBean.setVerCode(String.valueOf(systemInfo.getLocalAppVersionCode()));
        String ak = systemInfo.getInitDevPreferenceManager().getDnAesKeyForInitDev();
        String ai = systemInfo.getInitDevPreferenceManager().getDnAesIvForInitDev();

        try {
            // The JSON is URI-encoded, then encrypted with the stored AES key and IV. Any
            // exception makes the method return null, so the caller gets no map.
            String ed = Ct.epJava(Uri.encode(paramJson.toString().trim(), "UTF-8"), ak, ai, systemInfo.getContext()).trim();
            signBean.setEd(ed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        signBean.setEt(ApiConstants.ENCRYPT_TYPE_AES);
        signBean.setSt(ApiConstants.ENCRYPT_TYPE_MD5);

        // The signature is computed over the bean as serialised before sign is set, so sign is not
        // part of its own input.
        JSONObject signJsonParams = JSON.parseObject(JSON.toJSONString(signBean));

        String sk = systemInfo.getInitDevPreferenceManager().getDnMd5KeyForInitDev();

        String sign = Md5.signWithDnKey((Map) signJsonParams, sk, systemInfo.getContext());
        signBean.setSign(sign);
        String jsonParam = JSON.toJSONString(signBean);
        JSONObject jsObj = JSON.parseObject(jsonParam);
        // fastjson's JSONObject implements Map<String, Object>, and the double cast exposes it as
        // a string map to the caller.
        return (Map<String, String>) (Map) jsObj;
    }


    /**
     * 更新密钥
     *
     * @param snJson 密钥信息
     */
    public static void updateKey(SnRes snJson, SystemInfo systemInfo) {
        // A null snJson means the sn block was absent or unreadable. Each setter also falls back
        // to its default when its own value is empty, so a partial block keeps the fields it
        // returned and defaults the rest.
        if (snJson != null) {
            systemInfo.getInitDevPreferenceManager().setDnAesKeyForInitDev(snJson.getAk());
            systemInfo.getInitDevPreferenceManager().setDnAesIVForInitDev(snJson.getAi());
            systemInfo.getInitDevPreferenceManager().setDnMd5KeyForInitDev(snJson.getMk());
        } else {
            //加密密钥数据解析失败，恢复默认密钥
            systemInfo.getInitDevPreferenceManager().setDnAesKeyForInitDev(InitDevConstants.AES_KEY);
            systemInfo.getInitDevPreferenceManager().setDnAesIVForInitDev(InitDevConstants.AES_IV);
            systemInfo.getInitDevPreferenceManager().setDnMd5KeyForInitDev(InitDevConstants.MD5_KEY);
        }
    }
}
