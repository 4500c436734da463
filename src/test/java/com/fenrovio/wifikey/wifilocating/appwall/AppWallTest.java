/*
 * Exercises the discover tab of MainActivity and the app detail page under Robolectric with the
 * local server running. The first test selects the second tab and idles the main looper until a
 * RuntimeException escapes. It then checks that the title changed and that the stack trace runs
 * through the list cache's save and the HTTP manager's success callback. The second test opens an
 * app URL through AppDetailsActivity.openUrl, starts the activity from the intent that call left,
 * and checks that the web view loaded the URL. It then watches a package and waits for the
 * package-added broadcast to empty the reporter's list.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.elbebex.connect.R;
import com.elbebex.connect.StandIn;
import com.elbebex.connect.ui.MainActivity;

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

    /**
     * The tab asks the market and its answer arrives; storing it in the list cache then fails on
     * the cache's hidden, empty database name (AppWallDBHelper), which stops the wall there.
     */
    @Test
    public void theDiscoverTabAsksTheMarketAndItsAnswerReachesTheCache() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        // A one-element array lets the lambda keep the caught exception, because a lambda cannot
        // assign to a local variable.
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
        reporter.monitorPackage("com.example.photonotes");
        // Right after the call, mPackages may still be null or may not yet hold the package, so
        // the condition checks both.
        StandIn.await(() -> reporter.mPackages != null && reporter.mPackages.contains("com.example.photonotes"));
        assertTrue(reporter.mPackages.contains("com.example.photonotes"));
        // The package name travels as the scheme-specific part of this package: URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.photonotes")));
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> reporter.mPackages.isEmpty());
        assertTrue(reporter.mPackages.isEmpty());
    }
}
