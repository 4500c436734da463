package com.fenrovio.wifikey.wifilocating.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintWriter;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
    @Rule
    public final StandIn.Running standIn = new StandIn.Running();
    private final Application app = RuntimeEnvironment.getApplication();

    private static JSONObject page(int begin) throws Exception {
        final String[] answer = new String[1];
        AppWallApi.getAppBoxList("global", "apps", begin, 20, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                answer[0] = "failed";
            }
        });
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return answer[0] != null;
        });
        return JSON.parseObject(answer[0]).getJSONObject("pageModel");
    }

    @Test
    public void theMarketListComesInPagesWithBannersOnTheFirst() throws Exception {
        JSONObject first = page(0);
        assertEquals(20, first.getJSONArray("appList").size());
        assertEquals(1, first.getJSONArray("bannerItemInfoList").size());
        JSONObject second = page(20);
        assertEquals(2, second.getJSONArray("appList").size());
        assertEquals(0, second.getJSONArray("bannerItemInfoList").size());
        assertEquals(0, page(40).getJSONArray("appList").size());
    }

    /**
     * The tab asks the market and its answer arrives; storing it in the list cache then fails on
     * the cache's hidden, empty database name (AppWallDBHelper), which stops the wall there.
     */
    @Test
    public void theDiscoverTabAsksTheMarketAndItsAnswerReachesTheCache() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        final Throwable[] stop = new Throwable[1];
        StandIn.await(() -> {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException e) {
                stop[0] = e;
            }
            return stop[0] != null;
        });
        assertEquals(activity.getString(R.string.discover_title), activity.getTitle().toString());
        StringWriter trace = new StringWriter();
        stop[0].printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString().contains("AppWallDBHelper.saveJson"));
        assertTrue(trace.toString().contains("AppWallHttpManager$2.onSuccess"));
    }

    @Test
    public void anAppOpensOnItsPageAndItsInstallIsReported() throws Exception {
        String url = "http://market.example/appstore/detail.html?pkg=com.example.photonotes";
        android.app.Activity wall = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppDetailsActivity.openUrl(wall, url);
        Intent opened = shadowOf(wall).getNextStartedActivity();
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, opened).setup().get();
        assertEquals(url, shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());

        AppInstallReporter reporter = AppInstallReporter.getInstance();
        StandIn.await(() -> reporter.mPackages != null);
        reporter.monitorPackage("com.example.photonotes");
        assertTrue(reporter.mPackages.contains("com.example.photonotes"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.photonotes")));
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> reporter.mPackages.isEmpty());
        assertTrue(reporter.mPackages.isEmpty());
    }
}
