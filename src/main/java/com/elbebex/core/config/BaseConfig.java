/*
 * Base type for every registered config: ConfigStore builds each subclass with the Context
 * constructor, then injects its SharedPreferences and fills its @ConfigField fields from stored or
 * server JSON. The hooks mark the lifecycle: onInit runs when nothing is stored, onLoad after
 * stored data is applied, and onUpdated after server data is applied and saved.
 */
package com.elbebex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.elbebex.core.config.annotation.ConfigField;

/**
 * 配置项基类
 */
public abstract class BaseConfig {

    /**
     * 成员变量的统一version标识
     */
    @ConfigField(key = "cv")
    protected long mVersion = 0;
    /**
     * 更新时间
     */
    protected long mUpdateTs;
    protected Context mContext;
    /**
     * Null inside subclass constructors, because ConfigStore injects it only after construction.
     */
    protected SharedPreferences mPreferences;

    /**
     * 构造函数
     */
    public BaseConfig(Context ctx) {
        mContext = ctx;
    }

    protected SharedPreferences getPreferences() {
        return mPreferences;
    }

    void setPreferences(SharedPreferences prefs) {
        mPreferences = prefs;
    }

    /**
     * 本地无存储数据时调用
     */
    protected void onInit() {
    }

    /**
     * 每次从本地存储加载后调用
     */
    protected void onLoad(JSONObject jsonObject) {
    }

    protected void onPrepareUpdate() {
    }

    /**
     * 更新完成后调用
     */
    protected void onUpdated(JSONObject jsonObject) {
    }

    public final long getVersion() {
        return mVersion;
    }

    public final long getUpdateTs() {
        return mUpdateTs;
    }

    /**
     * 判断当前版本是否非法
     * @return true 非法 false 正常
     */
    public boolean isInvalidVersion() {
        return mVersion < 0L;
    }
}
