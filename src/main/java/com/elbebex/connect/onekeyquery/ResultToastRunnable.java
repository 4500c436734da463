/*
 * Runs on the UI thread after showResult. It shows the message for resId as a short toast, skipped
 * when resId is 0 or less, then passes remoteKeyFound to the callback after clearing it when
 * keysFound is true.
 */
package com.elbebex.connect.onekeyquery;

import android.widget.Toast;

final class ResultToastRunnable implements Runnable {
    final OneKeyQueryFragment fragment;
    final int resId;
    final boolean success;

    ResultToastRunnable(OneKeyQueryFragment fragment, int resId, boolean success) {
        this.fragment = fragment;
        this.resId = resId;
        this.success = success;
    }

    @Override
    public final void run() {
        if ( resId > 0 ) {
            String message = fragment.getString(resId);
            Toast.makeText(fragment.getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

        if ( fragment.callback != null ) {
            if ( fragment.keysFound ) {
                fragment.remoteKeyFound = false;
            }
            fragment.callback.onResult(fragment.remoteKeyFound);
        }
    }
}
