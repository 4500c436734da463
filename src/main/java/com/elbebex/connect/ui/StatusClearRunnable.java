/*
 * Empties the location text shown in the fragment's header view.
 */
package com.elbebex.connect.ui;

final class StatusClearRunnable implements Runnable {
    final MainFragment fragment;

    StatusClearRunnable(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        fragment.headerView.setLocation("");
    }
}
