/*
 * Creates and shows the fragment's dialog for the stored id when run. Failures in creating or
 * showing it are caught and logged with the id instead of propagating.
 */
package com.elbebex.connect.ui;

import com.bluefay.log.Logger;

final class ShowDialogRunnable implements Runnable {
    final int dialogId;
    final MainFragment.DialogCallback owner;

    ShowDialogRunnable(MainFragment.DialogCallback owner, int id) {
        this.owner = owner;
        dialogId = id;
    }

    @Override
    public final void run() {
        try {
            owner.fragment.createDialog(dialogId).show();
        } catch (Exception e) {
            Logger
            .error("Error while showing the dialog:"
                    + dialogId + " " + e.getMessage());
        }
    }
}
