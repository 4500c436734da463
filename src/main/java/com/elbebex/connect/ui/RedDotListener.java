/*
 * Forwards red dot changes to the fragment, refreshing its red dots only for the connection app
 * box and connection more keys; other keys are only logged.
 */
package com.elbebex.connect.ui;

import com.bluefay.log.Logger;
import com.elbebex.core.reddot.RedDotManager;

/**
 * Listen events of red dot.
 */
final class RedDotListener implements RedDotManager.OnRedDotChangedListener {
    final MainFragment fragment;

    RedDotListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onRedDotChanged(RedDotManager.RedDotKey key) {
        Logger.debug("onRedDotChanged");
        if (key == RedDotManager.RedDotKey.CONNECTION_APPBOX
                || key == RedDotManager.RedDotKey.CONNECTION_MORE) {
            // Some red dot changed, refresh the dots
            fragment.refreshRedDots();
        }
    }
}
