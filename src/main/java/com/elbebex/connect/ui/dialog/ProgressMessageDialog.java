package com.elbebex.connect.ui.dialog;

import android.content.Context;

/**
 * The progress of a connection as a bar, in percent, with a message.
 */
public class ProgressMessageDialog extends ProgressDialog {
    public ProgressMessageDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
    }
}
