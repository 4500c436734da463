package com.elbebex.connect.onekeyquery;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elbebex.analytics.Analytics;
import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.onekeyquery.mode.OnekeyQuery;
import com.elbebex.connect.support.WifiLocatingCache;

import java.sql.SQLException;

/**
 * Reads the event id stored in lastQueryEventId by showResult, reports that row as JSON, then deletes
 * it. With an empty id it does nothing.
 */
final class ClearQueryRunnable implements Runnable {
    final OneKeyQueryFragment fragment;

    ClearQueryRunnable(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 开辟线程清理query记录
        String eventId = WifiLocatingCache.lastQueryEventId;
        if(!TextUtils.isEmpty(eventId)){
            WifiDBHelper dbHelper = WifiDBHelper.getHelper(fragment.systemInfo.getContext());
            try {
                OnekeyQuery uquery = dbHelper.getOnekeyQueryDao().queryForId(eventId);
                // 上报query记录
                Analytics.getInstance().onEvent("005014", JSON.toJSONString(uquery));
                // Deletion comes after reporting, so a read failure leaves the row in place.
                dbHelper.getOnekeyQueryDao().delete(uquery);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if(dbHelper!=null)  dbHelper.close();
        }
    }
}
