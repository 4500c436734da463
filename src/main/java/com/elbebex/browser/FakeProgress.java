/*
 * Static holder for simulated page-load progress, shared by every caller. bind sets the bar and
 * the callback. start resets the counter and launches a FakeProgressThread only when none is
 * running. finish marks the run finished and hides the bar. The thread reads and writes these
 * fields directly.
 */
package com.elbebex.browser;

import android.view.View;
import android.widget.ProgressBar;

public final class FakeProgress {
    /**
     * Ticks since the last start; start and the thread both reset it.
     */
    static int tick = 0;
    static boolean running;
    static boolean finished;
    static ProgressBar progressBar;
    static ProgressCallback listener;

    public static void bind(ProgressBar bar, ProgressCallback callback) {
        progressBar = bar;
        listener = callback;
    }

    public static void start() {
        tick = 0;
        finished = false;
        if (!running) {
            running = true;
            new FakeProgressThread().start();
        }
    }

    public static void finish() {
        finished = true;
        progressBar.setVisibility(View.INVISIBLE);
    }

    public abstract static class ProgressCallback {
        public void onProgress(int progress) {
        }
    }

}
