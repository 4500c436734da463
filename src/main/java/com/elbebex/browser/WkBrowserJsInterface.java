package com.elbebex.browser;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elbebex.core.location.LocationManagerHelper;
import com.snda.wifilocating.wxapi.WXEntryActivity;

/**
 * What pages may ask of the app (window.wifikey): the location, a WeChat share and its answer,
 * and the market page of an app.
 */
final class WkBrowserJsInterface {
    static final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The page function told when the location comes, and its web view. */
    static String mLocCb;
    static WebView mLocWebView;
    private final WebView webView;

    WkBrowserJsInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void getLocation(String callback) {
        mLocCb = callback;
        mLocWebView = webView;
        LocationManagerHelper.getInstance(webView.getContext()).requestLocation(new JsLocationCallback(this));
    }

    /** Shares text on WeChat; the page function hears WeChat's result code. */
    @JavascriptInterface
    public void shareToWeChat(String text, String callback) {
        WXEntryActivity.setListener(new WeChatRespListener(webView, callback));
        WXEntryActivity.share(text);
    }

    @JavascriptInterface
    public void openMarket(String packageName) {
        mMainHandler.post(new OpenMarketRunnable(packageName, webView));
    }

    static void loadJs(WebView webView, String js) {
        mMainHandler.post(new LoadUrlRunnable(webView, js));
    }

    static void runJavaScriptMethod(WebView webView, String function, String argument) {
        loadJs(webView, function + "(" + argument + ")");
    }
}
