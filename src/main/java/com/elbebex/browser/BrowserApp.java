/*
 * Application class that adds nothing to the library's BaseApp.
 */
package com.elbebex.browser;

public class BrowserApp extends bluefay.app.BaseApp {
}
