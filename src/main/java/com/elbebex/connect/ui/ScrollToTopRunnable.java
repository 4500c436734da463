/*
 * Scrolls the fragment's list to the first item at zero offset; any exception, such as one from a
 * null list view, is swallowed.
 */
package com.elbebex.connect.ui;

final class ScrollToTopRunnable implements Runnable {
    final MainFragment.DialogCallback owner;

    ScrollToTopRunnable(MainFragment.DialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.fragment.listView.setSelectionFromTop(0, 0);
        } catch (Exception e) {
            // Ignore
        }
    }
}
