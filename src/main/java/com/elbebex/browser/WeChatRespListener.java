/*
 * Receives a response code through OnWeChatResponse and posts a WeChatRespRunnable to the main
 * handler, which calls the page's JavaScript function.
 */
package com.elbebex.browser;

import android.webkit.WebView;

import com.snda.wifilocating.wxapi.OnWeChatResponse;

final class WeChatRespListener implements OnWeChatResponse {
    final WebView webView;
    final String jsFunction;

    WeChatRespListener(WebView webView, String jsFunction) {
        this.webView = webView;
        this.jsFunction = jsFunction;
    }

    public final void onResp(int errCode) {
        WkBrowserJsInterface.mMainHandler.post(new WeChatRespRunnable(this, errCode));
    }
}
