/*
 * Panel whose icon and button follow an integer state passed to setState. State 4 hides it. State
 * 1 shows the hotspot icon with the disable-hotspot label, and state 3 runs the enabling animation
 * with the button disabled. Every other value shows the Wi-Fi disabled icon with an enabled
 * enable-Wi-Fi button. Clicks on the button go to an EnableWifiClickListener built over this view,
 * and onFinishInflate must run before setState because it finds the icon and button.
 */
package com.elbebex.connect.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbebex.connect.R;

/**
 * View for WifiDisabled
 */
public class WifiDisabledView extends RelativeLayout {

    private ImageView icon;
    private TextView button;
    /**
     * Last value passed to setState.
     */
    private int state;
    /**
     * Stays null until setListener is called.
     */
    OnEnableClickListener listener;

    public WifiDisabledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WifiDisabledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiDisabledView(Context context) {
        super(context);
    }

    public final void setListener(OnEnableClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.wifi_disabled);
        button = (TextView) findViewById(R.id.enable_wifi);
        button.setOnClickListener(new EnableWifiClickListener(this));
    }

    public final void setState(int state) {
        this.state = state;
        if (state == 4) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            setVisibility(View.INVISIBLE);
        } else {    // Show with corresponding state
            setVisibility(View.VISIBLE);
            if (state == 1) {
                icon.setImageResource(R.drawable.hotspot_enabled);
                button.setEnabled(true);
                button.setText(R.string.disable_hotspot);
            } else if (state == 3) {
                // A drawable is fetched from resources and started each time state 3 is set.
                AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.enable_wifi_animation);
                icon.setImageDrawable(anim);
                anim.start();
                button.setEnabled(false);
                button.setText(R.string.enabling_wifi);
            } else {
                icon.setImageResource(R.drawable.wifi_disabled);
                button.setEnabled(true);
                button.setText(R.string.enable_wifi);
            }
        }
    }

    /**
     * Interface definition for a callback.
     */
    public interface OnEnableClickListener {

        void onEnableClick();

    }

}
