/*
 * Runs on the bar's UI thread and only raises the bar: a value not above the current progress is
 * dropped. The bar is shown for values below 100 and hidden at 100.
 */
package com.elbebex.browser;

import android.view.View;

final class FakeProgressUpdater implements Runnable {

    final FakeProgressThread thread;
    final int progressValue;

    FakeProgressUpdater(FakeProgressThread fakeProgressThread, int value) {
        this.thread = fakeProgressThread;
        this.progressValue = value;
    }

    public final void run() {
        // Example: with the bar already at 64 from real progress, a simulated 40 changes nothing.
        if (progressValue > FakeProgress.progressBar.getProgress()) {
            FakeProgress.progressBar.setProgress(progressValue);
            if (progressValue == 100) {
                FakeProgress.progressBar.setVisibility(View.INVISIBLE);
            } else {
                FakeProgress.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
