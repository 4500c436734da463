package com.elbebex.connect.autoconn.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.connect.ui.dialog.ProgressDialog;

/**
 * Creates the owner activity's progress dialog if needed and shows it with a status code and
 * message. It does nothing once the activity is finishing.
 */
final class ProgressDialogShower implements Runnable {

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
        if (!this.owner.activity.finishing) {
            // The dialog is built once and reused by later runs, so the cancel listener is
            // attached only when it is first created.
            if (this.owner.activity.progressDialog == null) {
                this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity);
                this.owner.activity.progressDialog.setCanceledOnTouchOutside(false);
                this.owner.activity.progressDialog.setOnCancelListener(new ProgressCancelListener2(this));
            }
            // Weak signal: append a smaller grey hint to the dialog title
            if (this.owner.activity.signalLevel < -82) {
                SpannableString spannableString = new SpannableString(this.owner.activity.getString(R.string.act_autoconnect_dlg_title) + "  " + this.owner.activity.getString(R.string.wifilist_option_dialog_weeksignal_tip));
                int length = this.owner.activity.getString(R.string.act_autoconnect_dlg_title).length();
                int length2 = this.owner.activity.getString(R.string.wifilist_option_dialog_weeksignal_tip).length();
                // Both spans cover only the hint, skipping the title and the two spaces. For
                // example, a 10-char title and a 6-char hint give the range 12 to 18. Flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), length + 2, (length2 + 2) + length, 33);
                spannableString.setSpan(new RelativeSizeSpan(0.7f), length + 2, length + (length2 + 2), 33);
                this.owner.activity.progressDialog.setTitle(spannableString);
            }
            ProgressDialog progressDialog = this.owner.activity.progressDialog;
            int status = this.statusCode;
            int resId = this.messageResId;
            // A message id of -1 means no text: the status is shown with an empty message.
            if (resId == -1) {
                progressDialog.setStatusMessage(status, "");
            } else {
                progressDialog.setStatusMessage(status, progressDialog.getContext().getString(resId));
            }
            // show() can throw if the activity window is no longer valid; the failure is only
            // logged.
            try {
                this.owner.activity.progressDialog.show();
            } catch (Exception e) {
                Logger.error("Error while show the msg on progressDialog!" + e.getMessage());
            }
        }
    }
}
