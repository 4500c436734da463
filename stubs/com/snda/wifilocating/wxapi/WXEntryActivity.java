// Stand-in for WeChat's entry activity (WeChat is not rebuilt): WeChat is never installed here,
// so a share request is answered at once with WeChat's "unsupported" code.
package com.snda.wifilocating.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
    /** WeChat's code for a request it cannot serve. */
    public static final int ERR_UNSUPPORT = -5;
    private static OnWeChatResponse listener;

    public static void setListener(OnWeChatResponse responseListener) {
        listener = responseListener;
    }

    /** Asks WeChat to share; the listener hears the result. */
    public static void share(String text) {
        if (listener != null) {
            listener.onResp(ERR_UNSUPPORT);
        }
    }
}
