package com.elbebex.browser;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Holds the tabs' web views, the current one on top.
 */
public final class WkBrowserWebViewContainer extends RelativeLayout {
    public WkBrowserWebViewContainer(Context context) {
        super(context);
    }
}
