package com.elbebex.connect.ui;

final class PostRunnable implements Runnable {
    final PostDismissClickListener parent;

    PostRunnable(PostDismissClickListener p) {
        parent = p;
    }

    @Override
    public final void run() {
        // selectedAccessPoint is read when this runs, not when clicked.
        parent.fragment.closeFlushAndUpload(parent.fragment.selectedAccessPoint);
    }
}
