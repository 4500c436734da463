package com.elbebex.connect.ui;

import android.view.View;

/**
 * Forwards any click to the fragment's dialogFragmentAction.
 */
final class FragmentActionClickListener implements View.OnClickListener {
    final MainFragment fragment;

    FragmentActionClickListener(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v)            {
        fragment.dialogFragmentAction();
    }
}
