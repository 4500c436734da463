package com.elbebex.connect.ui;

import android.view.View;

/**
 * Passes a click on the Wi-Fi-off panel's button to the panel's listener.
 */
final class EnableWifiClickListener implements View.OnClickListener {
    final WifiDisabledView view;

    EnableWifiClickListener(WifiDisabledView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.listener != null) {
            view.listener.onEnableClick();
        }
    }
}
