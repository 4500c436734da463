/*
 * List row that shows one access point: a signal icon chosen by lock state and clamped level, the
 * ssid, and a status icon. The status icon shows, in priority order, connected, a spinner for
 * connecting or busy, or a key for a cached secured network. WifiListAdapter binds it with
 * setPosition and setAccessPoint after onFinishInflate has found the child views.
 */
package com.elbebex.connect.ui;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;

/**
 * Wifi item view, which shows the Accessible Point.
 */
public class WifiListItemView extends LinearLayout {

    private WifiAccessPoint accessPoint;
    private ImageView signalIcon;
    private TextView titleView;
    private ImageView statusIcon;
    private ImageView pluginIcon;
    /**
     * Row index set by the adapter on each bind.
     */
    private int position;

    public WifiListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WifiListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiListItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        signalIcon = (ImageView) findViewById(R.id.signal_level);
        titleView = (TextView) findViewById(R.id.title);
        statusIcon = (ImageView) findViewById(R.id.status);
        pluginIcon = (ImageView) findViewById(R.id.plugin_ap);
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final WifiAccessPoint getAccessPoint() {
        return accessPoint;
    }

    /**
     * Rows are indexed by lock state (0 open, 1 secured) and columns by signal level 0 to 3.
     */
    private static final int[][] ICONS = new int[][]{
            new int[] {
                    R.drawable.signal_level_0,
                    R.drawable.signal_level_1,
                    R.drawable.signal_level_2,
                    R.drawable.signal_level_3},
            new int[] {
                    R.drawable.locked_signal_level_0,
                    R.drawable.locked_signal_level_1,
                    R.drawable.locked_signal_level_2,
                    R.drawable.locked_signal_level_3},
    };

    public final void setAccessPoint(WifiAccessPoint accessPoint) {
        this.accessPoint = accessPoint;
        // Only KeyMgmt.NONE counts as open; any other security value selects the locked icons.
        int protected_level = accessPoint.security == WifiConfiguration.KeyMgmt.NONE ? 0 : 1;
        int signal_level = accessPoint.getSignalLevel();
        // Levels are clamped to 0..3 to stay inside the icon arrays; for example, level 5 shows
        // level 3 and -1 shows level 0.
        if (signal_level > 3) {
            signal_level = 3;
        }
        if (signal_level < 0) {
            signal_level = 0;
        }
        signalIcon.setImageResource(ICONS[protected_level][signal_level]);
        titleView.setText(accessPoint.ssid);
        // Recycled rows keep state from their previous access point, so the plugin icon is hidden
        // and the status icon is made visible with any running animation cleared before the cases
        // below.
        pluginIcon.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        pluginIcon.setVisibility(View.GONE);
        statusIcon.setAnimation(null);
        // While any connection is pending, the connected and connecting states are not shown, but
        // a busy point still gets the rotating spinner.
        if (WifiAccessPoint.pendingConnection == null && accessPoint.isConnected()) {
            statusIcon.setImageResource(R.drawable.wifi_status_connected);
            statusIcon.setVisibility(View.VISIBLE);
        } else if ((WifiAccessPoint.pendingConnection == null && accessPoint.isConnecting()) || accessPoint.isBusy()) {
            statusIcon.setImageResource(R.drawable.running_indicator);
            statusIcon.setVisibility(View.VISIBLE);
            Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotating_infinite);
            statusIcon.startAnimation(rotateAnim);
        } else if (protected_level == 1 && WifiLocatingCache.getInstance().containsApInfo(accessPoint)) {
            statusIcon.setImageResource(R.drawable.wifi_status_keyed);
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row.
            statusIcon.setVisibility(View.INVISIBLE);
        }
    }
}
