/*
 * Shows an app-details page in a WebView, but sends Google Play and market links to the device's
 * store app instead. openUrl is the entry point: it trims the URL, hands store links straight to
 * openUrlWithMarket, and otherwise starts this activity with the URL in the EXTRA_URL extra.
 * onCreate loads that URL and shows the loading view until a page finishes. Its WebViewClient
 * checks each navigation with isGooglePlayUrl, so a store link reached inside the page also opens
 * the store and closes this screen.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.appwall.support.LoadingView;
import com.elbebex.connect.R;

public class AppDetailsActivity extends Activity {

    private static final String TAG = "AppDetailsActivity";

    public static final String EXTRA_URL = "url";

    private static final String URL_PREFIX_MARKET = "market://details?id=";
    private static final String URL_PREFIX_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    WebView mWebView;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        Logger.debug("open: " + url);

        setContentView(R.layout.act_app_details);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("jump to: " + url);
                boolean handled = false;
                if (isGooglePlayUrl(url)) {
                    openUrlWithMarket(AppDetailsActivity.this, url);
                    handled = true;
                    finish();
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including pages reached through links, so the
                // loading view stays hidden once the first page is done.
                showLoadingView(false);
            }
        });
        mWebView.loadUrl(url);

        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        showLoadingView(true);
    }

    final void showLoadingView(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a View so it has the signature Android requires of an onClick handler named in a
     * layout.
     */
    public void btnBack(View view) {
        finish();
    }


    public static void openUrl(Context context, String url) {
        // Trimming first keeps leading or trailing spaces from defeating the prefix check; url
        // must not be null. If the activity cannot be started, the error is logged rather than
        // thrown.
        url = url.trim();
        if (isGooglePlayUrl(url)) {
            openUrlWithMarket(context, url);
        } else {
            try {
                Intent intent = new Intent(context, AppDetailsActivity.class);
                intent.putExtra(EXTRA_URL, url);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    static boolean isGooglePlayUrl(String url) {
        // A plain prefix match, so the scheme and host must appear exactly as in the two
        // constants.
        return url.startsWith(URL_PREFIX_GOOGLE_PLAY) || url.startsWith(URL_PREFIX_MARKET);
    }

    static void openUrlWithMarket(Context context, String url) {
        try {
            if (url.startsWith(URL_PREFIX_GOOGLE_PLAY)) {
                // Swaps the web prefix for the market scheme and keeps the id, so a web details
                // link with id=X becomes a market link with id=X that the store app opens.
                url = url.replace(URL_PREFIX_GOOGLE_PLAY, URL_PREFIX_MARKET);
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the context may be something other than an Activity,
            // such as the application context, which cannot start an activity without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
