package com.elbebex.connect.ui.dialog;

/**
 * Refreshes the state of the given dialog controller when run.
 */
final class DialogActionRunnable implements Runnable {
    final WifiDialogController dialog;

    /**
     * Sets up the runnable with a reference to the dialog controller
     */
    DialogActionRunnable(WifiDialogController d) {
        dialog = d;
    }

    @Override
    public final void run() {
        // Runs refreshState on whichever thread executes this runnable; the caller chooses that
        // thread.
        dialog.refreshState();
    }
}
