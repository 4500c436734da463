/*
 * Holds at most one menu view on a dimmed layer that starts hidden. show replaces any earlier menu
 * and makes the layer visible, and dismiss empties the layer and hides it.
 */
package com.elbebex.browser;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over the page that shows a menu; a tap beside the menu closes it.
 */
public final class WkBrowserPopMenuLayout extends FrameLayout {
    public WkBrowserPopMenuLayout(Context context) {
        super(context);
        setVisibility(View.GONE);
        setBackgroundColor(0x66000000);
    }

    final void show(View menu, FrameLayout.LayoutParams params) {
        removeAllViews();
        addView(menu, params);
        setVisibility(View.VISIBLE);
    }

    final void dismiss() {
        removeAllViews();
        setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Returning true takes every touch that reaches the layer, so none falls through to the
        // page below.
        return true;
    }
}
