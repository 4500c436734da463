/*
 * Click listener bound to one MainFragment at construction; the clicked view is ignored.
 */
package com.elbebex.connect.ui;

import android.view.View;

/**
 * Forwards any click to the fragment's showCurrentOptions.
 */
final class CurrentOptionsClickListener implements View.OnClickListener {
    final MainFragment fragment;

    CurrentOptionsClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v)            {
        // That method closes the more popup first, then opens options only if a current network
        // exists.
        fragment.showCurrentOptions();
    }
}
