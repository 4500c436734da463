/*
 * On any button press, records the analytics event and then posts a KeyShareRunnable to the
 * fragment's handler. The share lookup therefore runs later on that handler rather than inside the
 * click callback.
 */
package com.elbebex.connect.ui;

import android.content.DialogInterface;

import com.elbebex.analytics.Analytics;

final class KeyShareClickListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    KeyShareClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance().onEvent("keysh4");
        fragment.handler.post(new KeyShareRunnable(this));
    }
}
