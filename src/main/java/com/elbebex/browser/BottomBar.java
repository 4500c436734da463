/*
 * Builds a row of four text buttons (back, forward, reload and close) and sends each click to the
 * ToolbarActions it was given, chosen by the clicked view's id.
 */
package com.elbebex.browser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.connect.R;

/**
 * The browser's toolbar: back, forward, reload and close.
 */
public final class BottomBar extends LinearLayout implements View.OnClickListener {
    private final ToolbarActions actions;

    BottomBar(Context context, ToolbarActions actions) {
        super(context);
        this.actions = actions;
        setBackgroundColor(0xFFF5F5F5);
        addButton(R.id.browser_back, R.string.browser_back);
        addButton(R.id.browser_forward, R.string.browser_forward);
        addButton(R.id.browser_reload, R.string.browser_reload);
        addButton(R.id.browser_close, R.string.browser_close);
    }

    private void addButton(int id, int label) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF1565C0);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives each button an equal share of the bar's width, whatever the
        // length of its label.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onClick(View v) {
        // The id set in addButton tells the buttons apart, and a view with any other id does
        // nothing. This listener is set only on these four buttons.
        int id = v.getId();
        if (id == R.id.browser_back) {
            actions.goBackOrClose();
        } else if (id == R.id.browser_forward) {
            actions.goForward();
        } else if (id == R.id.browser_reload) {
            actions.reloadOrGoBack();
        } else if (id == R.id.browser_close) {
            actions.closeCurrentTab();
        }
    }
}
