package com.elbebex.connect.ui;

import android.view.View;

/**
 * A tap on one option of the options sheet: closes the sheet and hands the option on.
 */
final class OptionClickListener implements View.OnClickListener {
    final WifiOptionsDialogFragment fragment;
    final int option;

    OptionClickListener(WifiOptionsDialogFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(option, fragment.accessPoint);
        }
    }
}
