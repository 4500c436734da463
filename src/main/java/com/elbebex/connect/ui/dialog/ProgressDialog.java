package com.elbebex.connect.ui.dialog;

import android.content.Context;

/**
 * The progress of a connection: a spinner with a message for each step.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    /** Shows the message of a connection step; status is the step's WifiUtils.ConnectState. */
    public void setStatusMessage(int status, String message) {
        setMessage(message);
    }

    /** Shows how far the connection has got, in percent, with a message. */
    public void setProgressMessage(int progress, String message) {
        setProgress(progress);
        setMessage(message);
    }
}
