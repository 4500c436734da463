/*
 * Wraps a BrowserPageView and ties it to the fragment's lifecycle. Cookie sync starts in onCreate,
 * the view is built and loaded in onCreateView, its timers pause and resume with the fragment, and
 * it is destroyed in onDestroy. It also offers setters for the activity's title and up arrow that
 * work only while the fragment is attached.
 */
package com.elbebex.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bluefay.app.Fragment;

import com.elbebex.browser.BrowserConfig;
import com.elbebex.browser.BrowserPageView;
import com.elbebex.browser.CookieHelper;

/**
 * The in-app browser: one BrowserPageView opened on the address in its "url" argument.
 */
public class WkBrowserFragment extends Fragment {
    public static final String ARG_URL = "url";
    private BrowserPageView pageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CookieHelper.getInstance().startCookieSync(getActivity());
        CookieHelper.getInstance().setAcceptCookie(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new page view is made on each onCreateView, with a default BrowserConfig that enables
        // the link menu, the ad slot and search.
        pageView = new BrowserPageView(this, new BrowserConfig());
        pageView.loadUrl(getArguments().getString(ARG_URL));
        return pageView;
    }

    public void setTitle(String title) {
        // getActivity is null once the fragment is detached, so a late title update is dropped.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /** The action bar's up arrow shows while the page has history to go back to. */
    public void setCanGoBack(boolean canGoBack) {
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(canGoBack);
        }
    }

    public final BrowserPageView getPageView() {
        return pageView;
    }

    public void goBackOrClose() {
        pageView.goBackOrClose();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageView.resumeTimers();
    }

    @Override
    public void onPause() {
        // The page view's timers are paused and the cookie sync is reset before super.onPause
        // runs.
        pageView.pauseTimers();
        CookieHelper.getInstance().resetSync();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        pageView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pageView.onActivityResult(requestCode, resultCode, data);
    }
}
