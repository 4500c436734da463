/*
 * Receives simulated progress from FakeProgressThread, stores it on the page view and shows the
 * larger of the simulated and real values, as onProgressChanged does for real progress. It is
 * called on that thread, not the UI thread.
 */
package com.elbebex.browser;

final class WebProgressCallback extends FakeProgress.ProgressCallback {

    final BrowserPageView pageView;

    WebProgressCallback(BrowserPageView browserPageView) {
        this.pageView = browserPageView;
    }

    @Override
    public final void onProgress(int value) {
        this.pageView.fakeProgress = value;
        this.pageView.progressBar.setProgress(
                Math.max(this.pageView.fakeProgress,
                        this.pageView.progress));
    }
}
