/*
 * Turns the server's "reddot" config into red-dot visibility on the Connect screen. The two
 * booleans, marked with their JSON keys, are pushed to RedDotManager both when the config loads
 * and when it is updated.
 */
package com.elbebex.core.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elbebex.core.config.annotation.ConfigField;
import com.elbebex.core.config.annotation.ConfigNode;
import com.elbebex.core.reddot.RedDotManager;

/**
 * Which red dots the server wants shown on the Connect screen.
 */
@ConfigNode(key = "reddot")
public class RedDotConf extends BaseConfig {
    @ConfigField(key = "appbox")
    boolean mAppBox;

    @ConfigField(key = "more")
    boolean mMore;

    public RedDotConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject jsonObject) {
        show();
    }

    @Override
    protected void onUpdated(JSONObject jsonObject) {
        show();
    }

    /**
     * RedDotManager only notifies its listeners when a dot actually changes, so calling this on
     * every load and update with unchanged values wakes no listener.
     */
    private void show() {
        RedDotManager.getInstance().setShown(RedDotManager.RedDotKey.CONNECTION_APPBOX, mAppBox);
        RedDotManager.getInstance().setShown(RedDotManager.RedDotKey.CONNECTION_MORE, mMore);
    }
}
