/*
 * On the main handler, first unregisters WXEntryActivity's listener, then calls the stored
 * JavaScript function in the web view with the result code as a string argument.
 */
package com.elbebex.browser;

import com.snda.wifilocating.wxapi.WXEntryActivity;

final class WeChatRespRunnable implements Runnable {
    final WeChatRespListener parent;
    final int resultCode;

    WeChatRespRunnable(WeChatRespListener listener, int resultCode) {
        this.parent = listener;
        this.resultCode = resultCode;
    }

    public final void run() {
        WXEntryActivity.setListener(null);
        WkBrowserJsInterface.runJavaScriptMethod(this.parent.webView, this.parent.jsFunction, String.valueOf(this.resultCode));
    }
}
