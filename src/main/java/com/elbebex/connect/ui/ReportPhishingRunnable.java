/*
 * Hands the fragment's selected access point to closeFlushAndUpload; the point is read when this
 * runs, not when the click happened.
 */
package com.elbebex.connect.ui;

final class ReportPhishingRunnable implements Runnable {
    final ReportPhishingClickListener parent;

    ReportPhishingRunnable(ReportPhishingClickListener p) {
        parent = p;
    }

    @Override
    public final void run() {
        parent.fragment.closeFlushAndUpload(parent.fragment.selectedAccessPoint);
    }
}
