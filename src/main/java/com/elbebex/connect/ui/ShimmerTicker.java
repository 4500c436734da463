package com.elbebex.connect.ui;

/**
 * One frame of the shimmer: clears the pending ticker and redraws, and onDraw schedules the next.
 */
final class ShimmerTicker implements Runnable {
    final ProgressTextView view;

    ShimmerTicker(ProgressTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.callback = null;
        view.invalidate();
    }
}
