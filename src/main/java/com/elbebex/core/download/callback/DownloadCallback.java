package com.elbebex.core.download.callback;

/**
 * Told when a download ends: whether it succeeded, and the file it was saved to.
 */
public interface DownloadCallback {
    void onComplete(boolean downloaded, String save);
}
