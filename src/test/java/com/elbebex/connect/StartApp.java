/*
 * Runs as one Robolectric test with native graphics, so drawing yields real pixels. Order matters:
 * the server and the Wi-Fi radio are set before the activity is built, and network state is copied
 * to the activity before the looper runs, so its start-up sees both. Taps follow, then a fixed 480
 * x 800 layout, a text dump through print and a PNG.
 */
package com.elbebex.connect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.connect.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server stand-in and the launcher activity under
 * Robolectric, with the Wi-Fi radio fed from stubs/wifi/scan_results.txt (-Dscan=FILE for another,
 * -Dwifi=off to start with Wi-Fi off), taps the views named by -Dtap=ID[,ID...] (say
 * one_key_query), prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        // A missing file throws here; a malformed line throws from WifiStandIn.load.
        WifiStandIn.load(Files.readAllLines(Paths.get(System.getProperty("scan", "stubs/wifi/scan_results.txt"))));
        if ("off".equals(System.getProperty("wifi"))) {
            WifiStandIn.wifiManager().setWifiEnabled(false);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Copied after setup, because connectivity is held per context and the activity would
        // otherwise see no network.
        WifiStandIn.shareNetworkWith(activity);
        ShadowLooper.idleMainLooper();
        // An unset tap property splits to one empty string, which the isEmpty check skips; an
        // unknown id name resolves to 0, findViewById returns null and performClick throws
        // NullPointerException.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
                // Thirty rounds of idling plus 100 ms sleep give background requests about three
                // seconds to finish and post back to the main thread.
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(100);
                }
                System.out.println("tapped " + tap + "; toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("---- screen ----");
        print(root, activity);
        // PNG ignores the quality argument of 100, and the target directory must exist or
        // FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + png.getAbsolutePath() + " ----");
    }

    /**
     * Walks visible views depth first. Each group prints one line joining its visible non-button
     * text views and image entries, and descends into its other children. Invisible subtrees print
     * nothing, and so does a view that is not a group and is not picked up by its parent.
     */
    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView && child.getVisibility() == View.VISIBLE
                        && ((ImageView) child).getDrawable() != null) {
                    // getCreatedFromResId gives -1 for a drawable not loaded from a resource,
                    // which prints as image; otherwise the resource entry name is shown.
                    int id = shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId();
                    row.append('[').append(id == -1 ? "image" : activity.getResources().getResourceEntryName(id)).append("] ");
                } else if (child instanceof TextView && !(child instanceof android.widget.Button)
                        && child.getVisibility() == View.VISIBLE) {
                    row.append(((TextView) child).getText()).append("  ");
                } else {
                    print(child, activity);
                }
            }
            // A group whose children are all nested groups prints no line of its own.
            if (row.length() > 0) {
                System.out.println(row.toString().trim());
            }
        }
    }
}
