/*
 * Robolectric tests of the browser screen. Each test opens BrowserActivity with a view intent and
 * reaches the page view through the first fragment. It then calls the web engine's callbacks, the
 * menu and touch events by hand. Finally it checks views, the title, tabs, the clipboard and
 * started intents. The StandIn.Running rule runs the local server around each test, and the last
 * test calls the short-link API against it. Views are looked up by fixed numeric ids. open must
 * run before current, loaded or layOut, because those read activity and page.
 */
package com.elbebex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.elbebex.browser.ui.BrowserActivity;
import com.elbebex.browser.ui.WkBrowserFragment;
import com.elbebex.connect.StandIn;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.news.GetShortUrlApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();
    private BrowserActivity activity;
    private BrowserPageView page;

    /**
     * setup creates, starts and resumes the activity; the page view then comes from the first
     * fragment, so a layout change there breaks every test.
     */
    private void open(String url) {
        activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        page = ((WkBrowserFragment) activity.getFragmentManager().getFragments().get(0)).getPageView();
    }

    /**
     * Asks the tab manager each time instead of caching, so after a new tab opens this returns
     * that tab's WebView.
     */
    private WebView current() {
        return page.getTabManager().getCurrentTab().getWebView();
    }

    /** What the page's web engine tells as it loads: the title, then progress to 100. */
    private void loaded(String title) {
        // The shadow keeps the clients the app registered, so calling them directly acts as the
        // engine would; progress 100 is what these tests use to finish a load.
        shadowOf(current()).getWebChromeClient().onReceivedTitle(current(), title);
        shadowOf(current()).getWebChromeClient().onProgressChanged(current(), 100);
    }

    /** Lays the screen out as a 480 x 800 display would. */
    private void layOut() {
        // Robolectric does not lay views out by itself, so any assertion on sizes or positions
        // needs this call first.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void theScreenGivesThePageAreaAndTheToolbarTheRoomTheAdSlotDoesNotTake() {
        open("http://127.0.0.1/page.html");
        layOut();
        // The page area must fill the page view's whole height, while the bottom bar ends at the
        // same bottom edge with a nonzero height.
        View webArea = page.findViewById(1048579);
        assertEquals(page.getHeight(), webArea.getHeight());
        assertEquals(page.getHeight(), page.getBottomBar().getBottom());
        assertTrue(page.getBottomBar().getHeight() > 0);
    }

    @Test
    public void aViewIntentOpensThePageWithItsTitleAndTheProgressEnds() {
        open("http://127.0.0.1/page.html");
        assertEquals("http://127.0.0.1/page.html", shadowOf(current()).getLastLoadedUrl());
        // onPageStarted is sent before any progress, as in a real load, and progress 40 must reach
        // the bar unchanged.
        shadowOf(current()).getWebViewClient().onPageStarted(current(), "http://127.0.0.1/page.html", null);
        shadowOf(current()).getWebChromeClient().onProgressChanged(current(), 40);
        assertEquals(40, page.getProgressBar().getProgress());
        // While the page loads the bar shows, below the URL bar.
        layOut();
        assertEquals(View.VISIBLE, page.getProgressBar().getVisibility());
        assertTrue(page.getProgressBar().getTop() >= page.getSearchBar().getBottom());
        // After the title and progress 100, the bar is INVISIBLE rather than GONE, and the
        // activity title follows the page title.
        loaded("A page");
        assertEquals("A page", activity.getTitle().toString());
        assertEquals(View.INVISIBLE, page.getProgressBar().getVisibility());
    }

    @Test
    public void aDeadAddressShowsTheErrorViewWhichRetries() {
        // Port 1 on the loopback address is one nothing answers on; the error view is expected to
        // show after this title and progress 100.
        open("http://127.0.0.1:1/none.html");
        loaded("Webpage not available");
        View error = activity.findViewById(1048583);
        // The visible, clickable container sits two levels above the looked-up view, so the
        // visibility check and the click go to that ancestor.
        assertEquals(View.VISIBLE, ((View) error.getParent().getParent()).getVisibility());
        // A history entry is pushed before the click so the WebView has a current page; the check
        // is that exactly one reload was made.
        shadowOf(current()).pushEntryToHistory("http://127.0.0.1:1/none.html");
        ((View) error.getParent().getParent()).performClick();
        assertEquals(1, shadowOf(current()).getReloadInvocations());
    }

    @Test
    public void anAddressTypedInTheBarLoads() {
        open("http://127.0.0.1/page.html");
        // The first click opens the bar for editing; the field is the first child of the bar's
        // second child, so reordering those children breaks this lookup.
        page.getSearchBar().findViewById(1048576).performClick();
        EditText field = (EditText) ((android.view.ViewGroup) page.getSearchBar().getChildAt(1)).getChildAt(0);
        field.setText("http://127.0.0.1/other.html");
        page.getSearchBar().findViewById(1048578).performClick();
        assertEquals("http://127.0.0.1/other.html", shadowOf(current()).getLastLoadedUrl());
    }

    @Test
    public void theLinkMenuOpensInANewTabWhichBackCloses() {
        open("http://127.0.0.1/page.html");
        // showPopMenu takes the link address, and onItemClick picks a menu item by numeric id;
        // this item opens the link in a second tab, which becomes current.
        page.showPopMenu("http://127.0.0.1/link.html");
        page.onItemClick(1048577);
        assertEquals(2, page.getTabManager().getTabs().size());
        assertEquals("http://127.0.0.1/link.html", shadowOf(current()).getLastLoadedUrl());
        // The page in the new tab asks for the market page of an app.
        ((WkBrowserJsInterface) shadowOf(current()).getJavascriptInterface("wifikey")).openMarket("com.example.app");
        // The main looper is idled so any work openMarket queued on the main thread runs before
        // the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
        // Back closes the new tab and leaves the first one.
        activity.onBackPressed();
        assertEquals(1, page.getTabManager().getTabs().size());

        page.showPopMenu("http://127.0.0.1/copied.html");
        page.onItemClick(1048578);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/copied.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.showPopMenu("http://127.0.0.1/here.html");
        // Touch events are dispatched instead of performClick so the button's pressed and released
        // handling runs; coordinates 1,1 lie inside it.
        WkBrowserAbsButton open = (WkBrowserAbsButton) page.findViewById(1048581).findViewById(1048576);
        open.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        open.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("http://127.0.0.1/here.html", shadowOf(current()).getLastLoadedUrl());
        // Released, the button shows its released colour again.
        assertEquals(0xff000000, ((ColorDrawable) open.getBackground()).getColor());
    }

    @Test
    public void theShortLinkComesFromTheServerOrStaysLong() {
        // Calls the API directly against the server the rule started: a long http address must
        // come back shortened, while an ftp address is returned as given.
        SystemInfo systemInfo = SystemInfo.getInstance(RuntimeEnvironment.getApplication());
        String shortUrl = GetShortUrlApi.getShortUrl("http://127.0.0.1/a/very/long/address.html", systemInfo);
        assertEquals(true, shortUrl.startsWith("http://s.example/"));
        assertEquals("ftp://127.0.0.1/file", GetShortUrlApi.getShortUrl("ftp://127.0.0.1/file", systemInfo));
    }
}
