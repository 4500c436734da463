/*
 * Shows the stored message as a short toast, using the fragment's activity as context. The
 * activity is read at run time, not when the runnable is built.
 */
package com.elbebex.connect.ui;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final MainFragment.DialogCallback owner;
    final String message;

    ToastRunnable(MainFragment.DialogCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.fragment.getActivity(), message, Toast.LENGTH_SHORT)
        .show();
    }
}
