package com.elbebex.connect.ui;

import com.bluefay.log.Logger;

/**
 * Thread for the work to do once Internet access is enabled.
 */
final class PostInternetAccessThread extends Thread {
    final MainFragment fragment;

    PostInternetAccessThread(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        // Runs off the main thread. Failures are logged and swallowed so the thread ends quietly.
        try {
            MainFragment.uploadAndPurgeStoredAccessData();
        } catch (Exception e) {
            Logger.debug("Error while doPostInternectAccessEnabled:"
                    + e.getMessage());
        }
    }
}
