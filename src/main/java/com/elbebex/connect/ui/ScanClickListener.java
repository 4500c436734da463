package com.elbebex.connect.ui;

import android.view.View;

/**
 * Dismisses the fragment's popup, then runs the follow-up action.
 */
final class ScanClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ScanClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the follow-up action runs with the popup already closed.
        fragment.popupWindow.dismiss();
        fragment.rescan();
    }
}
