package com.elbebex.browser;

/**
 * What the bottom bar asks of the page.
 */
interface ToolbarActions {
    void goBackOrClose();

    void goForward();

    void reloadOrGoBack();

    void closeCurrentTab();
}
