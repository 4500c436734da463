/*
 * Shows or updates the activity's single progress dialog with a progress value and message. It
 * creates the dialog on first run and does nothing once the activity is destroyed. The created
 * dialog ignores touches outside it, and cancelling it ends the activity with -18 through
 * ProgressCancelListener. Below a signal level of -82, the title gets a grey, smaller weak-signal
 * tip.
 */
package com.elbebex.connect.autoconn.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.connect.ui.dialog.ProgressMessageDialog;

final class ProgressDialogRunnable implements Runnable {

    final AutoConnectActivity.UiHandler owner;

    final int progress;

    final String message;

    ProgressDialogRunnable(AutoConnectActivity.UiHandler handler, int progress, String msg) {
        owner = handler;
        this.progress = progress;
        message = msg;
    }

    @Override
    public final void run() {
        if (!owner.activity.destroyed) {
            // The dialog is kept on the activity, so later runs reuse it and its listeners are
            // attached only once.
            if (owner.activity.progressDialog == null) {
                owner.activity.progressDialog = new ProgressMessageDialog(owner.activity);
                owner.activity.progressDialog.setCanceledOnTouchOutside(false);
                owner.activity.progressDialog
                .setOnCancelListener(new ProgressCancelListener(this));
            } 
            
            // Only this branch sets the title, so at -82 or above the dialog keeps whatever title
            // it already had.
            if (owner.activity.signalLevel < -82) {
                String title = owner.activity.getString(R.string.act_autoconnect_dlg_title);
                String tip = owner.activity.getString(R.string.wifilist_option_dialog_weeksignal_tip);
                SpannableString info = new SpannableString(title + "  " + tip);
                // The spans start after the two spaces; for a 7-char title and a 4-char tip they
                // cover 9 to 13.
                int firstLen = title.length(); //The length of the title
                int subScriptLen = tip.length(); //The length of the subScript    
                //set some color for the subscript tip
                info.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), firstLen + 2, firstLen + subScriptLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //set the size of the sub script is 0.7 times of the normal text 
                info.setSpan(new RelativeSizeSpan(0.7f), firstLen + 2, firstLen + subScriptLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    
                owner.activity.progressDialog.setTitle(info); 
            }

            owner.activity.progressDialog.setProgressMessage(progress, message);
            // A failure to show is logged instead of thrown, so the caller's run is not
            // interrupted.
            try {
                owner.activity.progressDialog.show();
            } catch (Exception e) {
                Logger.error("Error while show the msg on progressDialog!" + e.getMessage());
            }
        }
    }
}
