/*
 * Handles Yes by posting EnableMobileDataRunnable to the fragment's handler, so the blocking wait
 * in enableMobileData stays off the UI thread.
 */
package com.elbebex.connect.onekeyquery;

import android.content.DialogInterface;

final class EnableMobileClickListener implements DialogInterface.OnClickListener {
    final OneKeyQueryFragment fragment;

    EnableMobileClickListener(final OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.handler.post(new EnableMobileDataRunnable(this));
    }
}
