/*
 * Fetches app-wall lists over HTTP and keeps each response in a local database cache keyed by the
 * request parameters. requestAppList calls the API when the network is up, stores successful
 * responses and falls back to cached text on failure or when offline. Constructing a manager
 * starts a background thread that trims the cache. HttpRequestTask is a retrying worker thread,
 * and cleanTasks interrupts such workers and the trim thread.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.fenrovio.wifikey.wifilocating.net.HttpClientCall;
import com.elbebex.connect.wifi.WifiUtils;
import com.elbebex.core.AppCore;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Map;

public class AppWallHttpManager {
    private static final String TAG = "AppWallHttpManager";
    /**
     * Total attempts per task, counting the first one, not extra retries after it.
     */
    private static final int RETRY_COUNT_LIMIT = 3;
    private static final int RETRY_INTERVAL = 3000;//milliseconds

    /**
     * Trimming starts once the row count reaches this value; with 250 rows, 250 - 120 = 130 rows
     * are passed to cleanData.
     */
    private static final int CACHE_LIMIT = 200;
    private static final int RETAIN_CACHE_COUNT = 120;
    private Thread mCleanCacheThread;
    AppWallDBHelper mDbHelper;

    /**
     * onFromCache carries cached text in place of a live response, so callers can tell stale data
     * from fresh data.
     */
    public interface HttpCallback {
        public void onSuccessed(String response);
        public void onFromCache(String response);
        public void onError();
    }

    private ArrayList<HttpRequestTask> mTasks;

    public AppWallHttpManager(final Context context) {
        mDbHelper = new AppWallDBHelper(context);
        mTasks = new ArrayList<HttpRequestTask>();
        // Runs on every construction, so each new manager checks the cache size once.
        checkAndCleanCache();
    }

    private void checkAndCleanCache() {
        // Counting and deleting rows run off the calling thread; the handle is kept so cleanTasks
        // can interrupt it.
        mCleanCacheThread = new Thread() {
            @Override
            public void run() {
                int count = mDbHelper.getDataCount();
                if (count < CACHE_LIMIT)
                    return;
                int cleanCount = count-RETAIN_CACHE_COUNT;
                mDbHelper.cleanData(cleanCount);
            };
        };
        mCleanCacheThread.start();
    }

    private static class HttpRequestTask extends Thread {
        private int retryCount = 0;
        private HttpClientCall mCaller;
        private Map<String, String> mParams;
        private HttpCallback mCallback;
        private AppWallHttpManager mAppWallHttpManager;

        public HttpRequestTask(String url, Map<String, String> params, HttpCallback callback, final AppWallHttpManager appWallHttpManager) {
            mAppWallHttpManager = appWallHttpManager;
            mCallback = callback;
            mParams = params;
            mCaller = new HttpClientCall(url);
        }

        @Override
        public void run() {
            // retryCount counts failed calls; each failure waits RETRY_INTERVAL before the next
            // attempt.
            while (retryCount < RETRY_COUNT_LIMIT) {
                try {
                    String response = mCaller.call(mParams);
                    if (mCallback != null) {
                        mCallback.onSuccessed(response);
                    }

                    // The task drops itself from the manager's list only after a successful call.
                    mAppWallHttpManager.removeTask(this);
                    return;
                } catch (Exception e) {
                    ++retryCount;
                    try {
                        sleep(RETRY_INTERVAL);
                    } catch (InterruptedException ee) {
                    }
                }

            }
            // Reached only after three failed calls, because a success returns from inside the
            // loop.
            if (retryCount == RETRY_COUNT_LIMIT) {
                if (mCallback != null) {
                    mCallback.onError();
                }
            }
        }
    }

    public void requestAppList(final String accessKey, final String userId, final int begin, final int expectedCount, final HttpCallback callback) {
        // When offline, no request is made and the cached value for the same key is delivered
        // instead.
        if (WifiUtils.isNetworkAvailable(AppCore.getAppContext())) {
            AppWallApi.getAppBoxList(accessKey, userId, begin, expectedCount, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                    if (callback != null) {
                        // The key must be built the same way in all three places to hit the same
                        // row; for example "k", "u", 0 and 20 give "ku020".
                        String key = accessKey+userId+begin+expectedCount;
                        callback.onFromCache(getDataFromCache(key));
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    String key = accessKey+userId+begin+expectedCount;
                    // The response is stored before the callback runs, so a later offline request
                    // can return it.
                    saveDataToCache(key, response);

                    if (callback != null)
                        callback.onSuccessed(response);

                }
            });
        } else {
            if (callback != null) {
                String key = accessKey+userId+begin+expectedCount;
                callback.onFromCache(getDataFromCache(key));
            }
        }
    }

    final String getDataFromCache(final String key) {
        return mDbHelper.getJson(key);
    }

    final void saveDataToCache(final String key, final String json) {
        mDbHelper.saveJson(key, json);
    }

    /**
     * Interrupts every live worker and the trim thread, then empties the task list.
     */
    public void cleanTasks() {
        for (HttpRequestTask task : mTasks) {
            if (task != null && task.isAlive()) {
                task.interrupt();
            }
        }
        mTasks.clear();
        if (mCleanCacheThread != null && mCleanCacheThread.isAlive()) {
            mCleanCacheThread.interrupt();
        }
    }

    private void removeTask(final HttpRequestTask task) {
        mTasks.remove(task);
    }
}
