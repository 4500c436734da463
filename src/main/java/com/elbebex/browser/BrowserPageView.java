/*
 * Builds and runs one browser screen as a RelativeLayout: an ad strip at the bottom, the web area
 * above it, an optional pop-up menu layer, and a URL bar and toolbar laid over the web area.
 * Navigation, toolbar and menu-grid callbacks arrive here and go to the current tab's web view
 * through TabManager. The progress bar shows the larger of two values kept in package-visible
 * fields: real progress from onProgressChanged and simulated progress that FakeProgress reports
 * through WebProgressCallback. Page titles decide whether the web views or the built-in error
 * layout are visible. After destroy() the tab manager and fragment are null, so methods that reach
 * tabManager must not run afterwards.
 */
package com.elbebex.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluefay.log.Logger;
import com.bluefay.material.MaterialProgressDialog;
import com.elbebex.browser.ui.WkBrowserFragment;
import com.elbebex.core.ad.AdManager;
import com.elbebex.core.ad.AdType;
import com.elbebex.core.ad.AdView;

public final class BrowserPageView extends RelativeLayout implements NavigationActions, ToolbarActions, ButtonGridLayout.OnItemClickListener {
    /**
     * Application context, not the activity; every view built here uses it.
     */
    private Context context;
    private BrowserConfig config;
    private WkBrowserFragment fragment;
    /**
     * Built from the activity in the constructor; getMenuHelper only rebuilds it, from the
     * application context, when it is null.
     */
    private ActivityResultHelper menuHelper;
    private TabManager tabManager;
    private BrowserSearchBar searchBar;
    private BottomBar bottomBar;
    private WkBrowserWebViewContainer webViewContainer; //容器,存放WebView
    private WkBrowserPopMenuLayout popMenuLayout; // 弹出菜单区域
    private ButtonGridLayout menuGrid; //弹出菜单内容视图
    private MaterialProgressDialog dialog;
    /**
     * Written by showPopMenu and read by onItemClick; it keeps its value after the menu closes.
     */
    private String pendingUrl; // 弹出菜单点击后打开URL
    private float density;
    /**
     * Package-visible so WebProgressCallback can set it from the simulated progress.
     */
    ProgressBar progressBar; // 进度条
    private RelativeLayout webContainerLayout;
    private RelativeLayout errorLayout; // 加载错误视图
    private RelativeLayout adContainer;// 广告父容器
    private AdView adView; // 广告
    /**
     * Read by WebProgressCallback, so the simulated value never pulls the bar below the real one.
     */
    int progress = 0;// 真实进度,由webView的onProgressChanged返回
    private FakeProgress.ProgressCallback progressCallback;// 进度变化回调
    int fakeProgress = 0;// 伪进度From FakeProgress的onProgress()
    /**
     * Asset URL of the local error page, built in the constructor. reloadOrGoBack, canGoBack and
     * onProgressChanged compare URLs against it.
     */
    private String errorPageUrl;
    private String loadingTitle; //正在加载默认标题


    /**
     * Builds the view tree in a fixed order. Views named by later RelativeLayout rules (the ad
     * container, the error image, the first error text) get their ids before those rules are
     * added. The bars are added last so they draw above the web area and the pop-up layer. The
     * views get the application context; only the ad load, the tab setup and the menu helper
     * receive the activity.
     */
    public BrowserPageView(WkBrowserFragment fragment, BrowserConfig config) {
        super(fragment.getActivity().getApplicationContext());

        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
        this.config = config;
        tabManager = new TabManager(this);
        menuHelper = new ActivityResultHelper(fragment.getActivity());

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        density = context.getResources().getDisplayMetrics().density;

        adContainer = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.advertise_adcontainer, null);
        // The id lets the web container and the toolbar be placed ABOVE this container.
        adContainer.setId(1048582);
        LayoutParams adLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(adContainer, adLp);

        webContainerLayout = new RelativeLayout(context);
        webContainerLayout.setId(1048579);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(ABOVE, adContainer.getId()); // 在广告上方
        addView(webContainerLayout, lp);

        // The pop-up layer exists only when the config enables it. While it is null, showPopMenu
        // and onItemClick do nothing and no menu grid is built.
        if (config.isPopMenuEnabled()) {
            popMenuLayout = new WkBrowserPopMenuLayout(context);
            popMenuLayout.setId(1048581);
            // Full size and added before the bars, so the URL bar and toolbar draw above the
            // pop-up layer.
            addView(popMenuLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        //Error page
        errorLayout = new RelativeLayout(context);
        // Hidden until the current tab's title matches one of the error titles in onReceivedError
        // or onProgressChanged; a tap on it calls reloadOrGoBack.
        errorLayout.setVisibility(View.INVISIBLE);
        LayoutParams errorLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        errorLayout.setOnClickListener(new ErrorRetryClickListener(this));
        webContainerLayout.addView(errorLayout, errorLp);

        RelativeLayout content = new RelativeLayout(context);
        LayoutParams contentLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contentLp.addRule(CENTER_IN_PARENT);
        errorLayout.addView(content, contentLp);

        ImageView image = new ImageView(context);
        image.setId(1048583);
        image.setImageResource(R.drawable.browser_error);
        LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageLp.addRule(CENTER_HORIZONTAL);
        content.addView(image, imageLp);

        TextView textView1 = new TextView(context);
        textView1.setId(1048584);
        textView1.setText(R.string.browser_load_error_text1);
        textView1.setTextSize(15);
        textView1.setTextColor(context.getResources().getColor(R.color.error_text));
        LayoutParams text1Lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Gap between the error image and the first line of error text, taken from a dimension
        // resource.
        int errorTextMargin = (int) getResources().getDimension(R.dimen.browser_error_text_margin);
        text1Lp.topMargin = errorTextMargin;
        text1Lp.addRule(CENTER_HORIZONTAL);
        text1Lp.addRule(BELOW, image.getId()); // 在ImageView下方
        content.addView(textView1, text1Lp);

        TextView textView2 = new TextView(context);
        textView2.setText(R.string.browser_load_error_text2);
        textView2.setTextSize(15);
        textView2.setTextColor(context.getResources().getColor(R.color.error_text));
        LayoutParams text2Lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        text2Lp.addRule(CENTER_HORIZONTAL);
        text2Lp.addRule(BELOW, textView1.getId());
        content.addView(textView2, text2Lp);

        // webViewContainer
        webViewContainer = new WkBrowserWebViewContainer(context);
        webViewContainer.setId(1048580);
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added after the error layout, so it draws over it; the error layout only shows through
        // when this container is set INVISIBLE.
        webContainerLayout.addView(webViewContainer, containerLp);

        // Progress bar
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        progressBar = (ProgressBar) layoutInflater.inflate(R.layout.browser_progressbar, null);
        progressBar.setId(1048578);
        progressBar.setVisibility(View.GONE);
        // The 5dp height given here is replaced by the dimension resource two steps below, so only
        // the resource value takes effect.
        LayoutParams progressBarLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (5 * density));
        progressBarLp.addRule(ALIGN_PARENT_TOP); // 贴着顶部
        progressBarLp.height = (int) getResources()
                .getDimension(R.dimen.browser_progress_height);
        progressBarLp.topMargin = (int) (46 * density); // under the URL bar
        webContainerLayout.addView(progressBar, progressBarLp);

        // adView stays null when ads are disabled; removeAd and getAdView depend on that.
        if (config.isAdEnabled()) {
            adView = AdManager.getInstance().load(fragment.getActivity(), AdType.BROWSER, new BrowserAdCallback(this));
            adContainer.addView(adView);
        }

        // The URL bar and the toolbar lie over the web area, so they can slide away.
        searchBar = new BrowserSearchBar(context, this, config.isSearchEnabled());
        // The 46dp bar height matches the progress bar's top margin and the top margin that
        // insertWebView gives new web views.
        searchBar.setTitle(getResources().getString(R.string.browser_loading_title));
        LayoutParams searchLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (46 * density));
        searchLp.addRule(ALIGN_PARENT_TOP);
        addView(searchBar, searchLp);
        bottomBar = new BottomBar(context, this);
        // The 50dp toolbar sits directly above the ad container; insertWebView reserves the same
        // 50dp as bottom margin.
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
        bottomLp.addRule(ABOVE, adContainer.getId());
        addView(bottomBar, bottomLp);
        if (popMenuLayout != null) {
            // Three columns, one row; the three item ids added here are the cases that onItemClick
            // switches on.
            menuGrid = new ButtonGridLayout(context, this, 3, 1, true);
            menuGrid.addItem(1048576, getResources().getString(com.elbebex.connect.R.string.browser_open));
            menuGrid.addItem(1048577, getResources().getString(com.elbebex.connect.R.string.browser_open_new_tab));
            menuGrid.addItem(1048578, getResources().getString(com.elbebex.connect.R.string.browser_copy_link));
        }

        tabManager.init(fragment.getActivity());

        progressCallback = new WebProgressCallback(this);
        // FakeProgress keeps the bar and the callback in static fields, so the most recently built
        // page view receives all simulated progress.
        FakeProgress.bind(progressBar, progressCallback);
        errorPageUrl = "file:///android_asset/html/" + getResources().getString(R.string.browser_loaderror_explore);
        loadingTitle = getResources().getString(R.string.browser_loading_title);
    }

    public final BrowserSearchBar getSearchBar() {
        return searchBar;
    }

    public final BottomBar getBottomBar() {
        return bottomBar;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Appends a full-size view to the web container with no margins, so it draws over the earlier
     * children and still sits under the bars.
     */
    public final void addWebView(View webView) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, lp);
    }

    /**
     * Adds a web view with a 46dp top margin and a 50dp bottom margin so it stays clear of the URL
     * bar and the toolbar. If the container has children, the view goes in at index count − 1,
     * just below the topmost child. With 2 children the new view lands at index 1 and the old
     * index-1 view stays on top. With no children it is simply appended.
     */
    public final void insertWebView(View webView) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.topMargin = (int) (46 * density);
        lp.bottomMargin = (int) (50 * density);
        int webViewCount = webViewContainer.getChildCount();
        if (webViewCount > 0) {
            webViewContainer.addView(webView,
                    webViewCount - 1, lp); // addView at index
        } else {
            webViewContainer.addView(webView, lp);
        }
    }

    /**
     * Removing the last web view finishes the activity; once destroy() has cleared fragment, the
     * activity is left open.
     */
    public final void removeWebView(View webViewLayout) {
        webViewContainer.removeView(webViewLayout);
        if (webViewContainer.getChildCount() == 0 && fragment != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * The search bar calls this when it enters edit mode, which copies the current tab's URL into
     * the edit field.
     */
    @Override
    public final void syncUrlFromTab() {
        if (searchBar != null) {
            BrowserTab browserTab = tabManager.getCurrentTab();
            String url = browserTab.getUrl();
            searchBar.setUrl(url);
        }
    }

    /**
     * Loads the field's text exactly as typed into the current tab; no scheme or search query is
     * added here.
     */
    @Override
    public final void loadSearchUrl() {
        if (searchBar != null) {
            BrowserTab browserTab = tabManager.getCurrentTab();
            WkBrowserWebView webView = browserTab.getWebView();
            String url = searchBar.getUrl();
            webView.loadUrl(url);
        }
    }

    /**
     * Goes back one page when canGoBack allows it. Otherwise it closes the tab, or finishes the
     * activity when this is the last tab. If canGoBack is true but the previous history item is
     * null, control falls through to the close branch.
     */
    @Override
    public final void goBackOrClose() {
        BrowserTab browserTab = tabManager.getCurrentTab();
        if (canGoBack()) {
            Logger.info("onClickGoBack goBack");
            WkBrowserWebView webView = browserTab.getWebView();
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null
                    && webBackForwardList.getCurrentIndex() > 0) {
                WebHistoryItem webHistoryItem = webBackForwardList
                        .getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                if (webHistoryItem != null) {
                    String url = webHistoryItem.getUrl();
                    // If the previous entry contains this host string, that entry is skipped.
                    // Example: history A, X, B with current index 2; if X matches,
                    // goBackOrForward(-2) lands on A.
                    if (!TextUtils.isEmpty(url) && url.contains("ai.m.taobao.com")) {
                        webView.goBackOrForward(-2);
                        return;
                    }
                    webView.goBack();
                    return;
                }
            }
        }
        // The close-or-finish rule is shared with closeCurrentTab.
        if (tabManager.getTabs().size() > 1) {
            Logger.info("onClickGoBack closeTabWindow");
            tabManager.closeTab(browserTab);
        } else {
            Logger.info("onClickGoBack finish");
            if (fragment != null) {
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public final void goForward() {
        BrowserTab browserTab = tabManager.getCurrentTab();
        WkBrowserWebView webView = browserTab.getWebView();
        webView.goForward();
    }

    /**
     * Retry action for the error layout. On the local error page it steps back one history entry;
     * any other non-empty URL is reloaded. With no URL yet, nothing happens.
     */
    @Override
    public final void reloadOrGoBack() {
        WkBrowserWebView webView = tabManager.getCurrentTab().getWebView();
        String currentUrl = webView.getUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            if (currentUrl.equals(errorPageUrl)) {
                webView.goBack();
            } else {
                webView.reload();
            }
        }
    }

    /**
     * Uses the same close-or-finish rule as goBackOrClose, without trying history first.
     */
    @Override
    public final void closeCurrentTab() {
        BrowserTab browserTab = tabManager.getCurrentTab();
        if (tabManager.getTabs().size() > 1) {
            tabManager.closeTab(browserTab);
        } else {
            if (fragment != null) {
                fragment.getActivity().finish();
            }
        }
    }

    public final TabManager getTabManager() {
        return tabManager;
    }

    /**
     * Remembers the URL for onItemClick and shows the grid centred in the pop-up layer; with the
     * pop-up disabled the URL is not stored.
     */
    public final void showPopMenu(String url) {
        if (popMenuLayout != null) {
            pendingUrl = url;
            if (menuGrid != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                popMenuLayout.show(menuGrid, layoutParams);
            }
        }
    }

    /**
     * Closes the menu first, then acts on pendingUrl. Item 1048576 loads it in the current tab,
     * 1048577 opens it in a new tab through the activity (null after destroy), and 1048578 copies
     * the link. Any other id only closes the menu.
     */
    @Override
    public final void onItemClick(int itemId) {
        if (popMenuLayout != null) {
            popMenuLayout.dismiss();
            switch (itemId) {
                case 1048576:
                    WkBrowserWebView webView = tabManager.getCurrentTab().getWebView();
                    webView.loadUrl(pendingUrl);
                    return;
                case 1048577:
                    tabManager.openInNewTab(getActivity(), pendingUrl);
                    return;
                case 1048578:
                    tabManager.copyLink(context, pendingUrl);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Moves the URL bar up and the toolbar down by their measured heights so both leave the
     * screen. Before the first measure pass those heights are 0 and nothing moves.
     */
    public final void slideOutBars() {
        if (searchBar != null) {
            searchBar.animate().translationY(-searchBar.getMeasuredHeight())
                    .setInterpolator(new AccelerateInterpolator(2));
        }
        if (bottomBar != null) {
            bottomBar.animate().translationY(bottomBar.getMeasuredHeight())
                    .setInterpolator(new AccelerateInterpolator(2)).start();
        }
    }

    /**
     * Returns both bars to translation 0, their laid-out positions.
     */
    public final void slideInBars() {
        if (searchBar != null) {
            searchBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
        if (bottomBar != null) {
            bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    public final BrowserConfig getConfig() {
        return this.config;
    }

    /**
     * Afterwards tabManager is null, so methods that use it must not be called. Methods that check
     * fragment become no-ops.
     */
    public final void destroy() { // 页面销毁
        tabManager.destroy();
        tabManager = null;
        fragment = null;
        if (dialog != null) {
            dialog.hide();
            dialog = null;
        }
    }

    private String getCurrentTitle() {
        return tabManager.getCurrentTab().getTitle();
    }


    /**
     * The constructor sets this and nothing clears it, so the activity-based helper is what is
     * normally returned.
     */
    public final ActivityResultHelper getMenuHelper() {
        if (menuHelper == null) {
            menuHelper = new ActivityResultHelper(context);
        }
        return menuHelper;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file picker's request code is forwarded; other results are ignored.
        switch (requestCode) {
            case ActivityResultHelper.REQUEST_FILE:
                getMenuHelper().onActivityResult(resultCode, data);
                break;
        }
    }

    /**
     * True when the current history index is above 0, except at index 1 when the current entry is
     * the local error page. Example: at index 1 on the error page it returns false, so
     * goBackOrClose closes the tab instead of going back. At index 2 it returns true whatever the
     * URL.
     */
    private boolean canGoBack() {
        WkBrowserWebView webView = tabManager.getCurrentTab().getWebView();
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int index = webBackForwardList.getCurrentIndex();
        Logger.info("canGoBack index:" + index);
        if (index > 0) {
            if (index == 1) {
                WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
                String url = webHistoryItem.getUrl();
                Logger.info("canGoBack index:" + index + " url:" + url);
                if (url.equals(this.errorPageUrl)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also shows the bar and the loading title; onProgressChanged replaces the title once
     * progress passes 10.
     */
    public final void startFakeProgress() { // 开始模拟进度条
        progressBar.setVisibility(View.VISIBLE);
        // start() resets the tick even when a thread is already running. A restart therefore
        // carries on the same thread from the start of the curve.
        FakeProgress.start();
        setTitle(loadingTitle);
    }

    /**
     * Static because the simulated progress state is static; it hides whichever bar was bound
     * last.
     */
    public static void finishFakeProgress() { // 模拟进度条结束
        FakeProgress.finish();
    }

    /**
     * Picks between the page and the error layout from the tab's title; the failing URL is only
     * logged. An empty title leaves both visibilities as they are.
     */
    public final void onReceivedError(String url) { // 有错，根据标题显示出错页
        Logger.info("onReceivedError failingUrl:" + url);
        String title = getCurrentTitle();
        if (!TextUtils.isEmpty(title)) {
            // Only these two exact titles count as a failed load; any other non-empty title shows
            // the web views.
            if (title.equals("找不到网页") || title.equals("Webpage not available")) {
                webViewContainer.setVisibility(View.INVISIBLE);
                if (errorLayout.getVisibility() != View.VISIBLE) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                webViewContainer.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows max(fakeProgress, progress), so a slow real value does not pull the bar below the
     * simulated one: with fake 64 and real 30 the bar shows 64. Titles and error visibility are
     * only handled above 10%, and only while a fragment is attached.
     */
    public final void onProgressChanged(int newProgress) {
        progress = newProgress;
        progressBar.setProgress(Math.max(fakeProgress, progress));
        if (newProgress > 10 && fragment != null) {
            String title = getCurrentTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);// 设置Title
                Logger.info("onProgressChanged title:" + title);
                // Uses the same two error titles and the same toggle as onReceivedError.
                if (title.equals("找不到网页") || title.equals("Webpage not available")) {
                    webViewContainer.setVisibility(View.INVISIBLE);
                    if (errorLayout.getVisibility() != View.VISIBLE) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    webViewContainer.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Hides the bar and sets finished, so FakeProgressThread leaves its loop at its next
        // check.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
            FakeProgress.finish();
        }
        if (newProgress > 10) {
            // Skipped on the local error page, so the fragment's back state is not taken from it.
            if (!errorPageUrl
                    .equals(tabManager.getCurrentTab().getUrl())) {
                if (fragment != null) {
                    fragment.setCanGoBack(this.canGoBack());
                }
            }
        }
    }

    /**
     * Keeps the fragment title and the search bar title in step; each target is skipped when it is
     * null.
     */
    public final void setTitle(String title) {
        if (fragment != null) {
            fragment.setTitle(title);
        }
        if (searchBar != null) {
            searchBar.setTitle(title);
        }
    }

    public final AdView getAdView() {
        return adView;
    }

    /**
     * Hides and detaches the whole ad container. It acts only when an ad was loaded and clears
     * adView, so a second call does nothing.
     */
    public final void removeAd() {
        if (adView != null) {
            adContainer.setVisibility(View.GONE);
            removeView(adContainer);
            adView = null;
        }
    }

    public final void loadUrl(String newUrl) {
        tabManager.getCurrentTab().getWebView().loadUrl(newUrl);
    }

    public final WkBrowserFragment getFragment() {
        return fragment;
    }

    public final Activity getActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * WebView timers apply to the whole process, so pausing or resuming through the current tab
     * affects every web view.
     */
    public final void resumeTimers() {
        WkBrowserWebView webView = tabManager.getCurrentTab().getWebView();
        webView.resumeTimers();
    }

    public final void pauseTimers() {
        WkBrowserWebView webView = tabManager.getCurrentTab().getWebView();
        webView.pauseTimers();
    }

}
