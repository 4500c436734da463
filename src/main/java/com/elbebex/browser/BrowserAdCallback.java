/*
 * Ad callback that holds the page view it was created for.
 */
package com.elbebex.browser;

import com.elbebex.core.ad.AdView;

final class BrowserAdCallback extends AdView.Callback {

    final BrowserPageView pageView;

    BrowserAdCallback(BrowserPageView browserPageView) {
        pageView = browserPageView;
    }

}
