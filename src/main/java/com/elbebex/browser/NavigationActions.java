package com.elbebex.browser;

/**
 * What the URL bar asks of the page.
 */
interface NavigationActions {
    /** Puts the current tab's address into the URL bar. */
    void syncUrlFromTab();

    /** Opens the address typed in the URL bar. */
    void loadSearchUrl();
}
