/*
 * Click handler for the error layout that asks the page view to reload or go back.
 */
package com.elbebex.browser;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {

    final BrowserPageView pageView;

    ErrorRetryClickListener(BrowserPageView browserPageView) {
        pageView = browserPageView;
    }

    public final void onClick(View v) {
        pageView.reloadOrGoBack();
    }
}
