/*
 * Advances the simulated progress every 50 ms along 90 × sin(k × tick), rounded. It stops when
 * finish is called, when the value reaches 90, or after 60 ticks. Each value is posted to the
 * bar's UI thread and also handed to the callback directly on this thread.
 */
package com.elbebex.browser;

final class FakeProgressThread extends Thread {

    public final void run() {
        FakeProgress.tick = 0;
        int currentProgress = 0;
        while (!FakeProgress.finished && currentProgress < 90 && FakeProgress.tick <= 60) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
                // Eat
            }
            FakeProgress.tick += 1;
            // Example: tick 30 gives 90 × sin(0.785) + 0.5 ≈ 64.1, so 64. At tick 60 the argument
            // is about 1.571 and the value reaches 90, which ends the loop.
            currentProgress = (int) (90 * Math.sin(0.02617993877991494 * FakeProgress.tick) + 0.5);
            if (FakeProgress.listener != null && FakeProgress.progressBar != null) {
                try {
                    FakeProgress.progressBar.post(
                            new FakeProgressUpdater(this, currentProgress));
                    FakeProgress.listener.onProgress(currentProgress);
                } catch (Exception e) {
                }
            }
        }
        // Cleared so the next start() launches a new thread.
        FakeProgress.running = false;
        FakeProgress.finished = false;

    }
}
