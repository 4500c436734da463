/*
 * Sets up one tab's web view with JavaScript on, the WkBrowserJsInterface bridge under the name
 * wifikey, and clients that pass page start, finish, progress, load errors and file-chooser
 * requests to the BrowserPageView. It keeps the page's title itself, opens the link menu on a long
 * press over a link, and slides the page view's bars with the scroll direction.
 */
package com.elbebex.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A tab's web view: tells the page view of progress, title and errors, offers the link menu on a
 * long press, and gives pages the JS bridge.
 */
public final class WkBrowserWebView extends WebView {
    private final BrowserPageView pageView;
    private String receivedTitle;

    @SuppressLint("SetJavaScriptEnabled")
    WkBrowserWebView(Context context, final BrowserPageView pageView) {
        super(context);
        this.pageView = pageView;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new WkBrowserJsInterface(this), "wifikey");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Progress is started on this page view's instance, but it is finished through a
                // static call on BrowserPageView.
                pageView.startFakeProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BrowserPageView.finishFakeProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageView.onReceivedError(failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pageView.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                receivedTitle = title;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The helper answers false when its context is not an Activity, and that answer
                // goes back to the web view unchanged.
                return pageView.getMenuHelper().openFileChooser(callback, params.createIntent());
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult hit = getHitTestResult();
                // Only links and images wrapped in links open the menu. Returning true consumes
                // the long press, and returning false leaves it to the default handling.
                if (hit != null && (hit.getType() == HitTestResult.SRC_ANCHOR_TYPE
                        || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    pageView.showPopMenu(hit.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    /** The title the page gave, once it gave one. */
    @Override
    public String getTitle() {
        // Until onReceivedTitle has fired, the web view's own title is returned.
        return receivedTitle != null ? receivedTitle : super.getTitle();
    }

    /** Scrolling down slides the bars away, scrolling up brings them back. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t and oldt are vertical offsets. With t at 300 after 200 the page moved down and the
        // bars slide out, while equal offsets leave the bars as they are.
        if (t > oldt) {
            pageView.slideOutBars();
        } else if (t < oldt) {
            pageView.slideInBars();
        }
    }
}
