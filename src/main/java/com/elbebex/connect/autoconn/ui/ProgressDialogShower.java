/*
 * Unless the owning activity is finishing, this Runnable creates the activity's shared progress
 * dialog on first use, sets a status message on it and shows it. When the signal is weak it also
 * restyles the title. The dialog is stored in a field on the activity and reused by later runs,
 * and ProgressDismisser closes that same instance. Cancelling the dialog goes through
 * StepProgressCancelListener, which finishes the activity.
 */
package com.elbebex.connect.autoconn.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.connect.ui.dialog.ProgressDialog;

final class ProgressDialogShower implements Runnable {

    /**
     * String resource id for the status text, or -1 to show an empty message instead.
     */
    private final int messageResId;
    private final int statusCode;

    ProgressDialogShower(AutoConnectActivity.ConnectCallback owner, int statusCode, int messageResId) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.messageResId = messageResId;
    }

    final AutoConnectActivity.ConnectCallback owner;

    @Override
    public final void run() {
        // The whole run is skipped once the activity is finishing, so no dialog is created or
        // shown on a closing window.
        if (!this.owner.activity.finishing) {
            // Only the first run creates the dialog, so the outside-touch setting and cancel
            // listener are set once and kept for every later message.
            if (this.owner.activity.progressDialog == null) {
                this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity);
                this.owner.activity.progressDialog.setCanceledOnTouchOutside(false);
                this.owner.activity.progressDialog.setOnCancelListener(new StepProgressCancelListener(this));
            }
            // Weak signal: append a smaller grey hint to the dialog title
            if (this.owner.activity.signalLevel < -82) {
                // The title is only replaced in this branch; with a signal of -82 or above the
                // dialog keeps whatever title it already had.
                SpannableString spannableString = new SpannableString(this.owner.activity.getString(R.string.act_autoconnect_dlg_title) + "  " + this.owner.activity.getString(R.string.wifilist_option_dialog_weeksignal_tip));
                int length = this.owner.activity.getString(R.string.act_autoconnect_dlg_title).length();
                int length2 = this.owner.activity.getString(R.string.wifilist_option_dialog_weeksignal_tip).length();
                // Both spans cover only the hint, skipping the title and the two spaces. For
                // example, a 10-char title and a 6-char hint give the range 12 to 18.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), length + 2, length + length2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.7f), length + 2, length + length2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.owner.activity.progressDialog.setTitle(spannableString);
            }
            ProgressDialog progressDialog = this.owner.activity.progressDialog;
            // -1 is the no-message sentinel and yields an empty string rather than a resource
            // lookup.
            if (this.messageResId == -1) {
                progressDialog.setStatusMessage(this.statusCode, "");
            } else {
                progressDialog.setStatusMessage(this.statusCode, progressDialog.getContext().getString(this.messageResId));
            }
            try {
                // Failures from show() are caught and only logged, so a failed show does not throw
                // out of the posted Runnable.
                this.owner.activity.progressDialog.show();
            } catch (Exception e) {
                Logger.error("Error while show the msg on progressDialog!" + e.getMessage());
            }
        }
    }
}
