/*
 * Builds two lookup tables that turn WifiUtils.ConnectState and AutoConnectActivity.ConnectMode
 * int constants into consecutive case numbers, 1 to 7 and 1 to 3, indexed by constant minus one.
 * Each entry is set in its own try block that catches NoSuchFieldError, so a missing constant
 * skips only its own entry. Slots never assigned stay 0.
 */
package com.elbebex.connect.autoconn.ui;

import com.elbebex.connect.wifi.WifiUtils;

/*
 * Maps the connect states and connect modes to switch case numbers
 */
final class ActivityModeSwitchMap {

    /**
     * Sized by values().length, so each state constant must lie between 1 and that length for its
     * index to fit.
     */
    static final int[] CONN_STATE_MAP = new int[WifiUtils.ConnectState.values().length];

    /**
     * Sized the same way from ConnectMode.values(), so MODE_ONE to MODE_THREE must each lie
     * between 1 and that length.
     */
    static final int[] MODE_MAP = new int[AutoConnectActivity.ConnectMode.values().length];

    static {
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.AUTHENTICATING - 1] = 1;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.CONNECTING_DISCONNECTED - 1] = 2;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.OBTAINING_IP - 1] = 3;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.NO_INTERNET - 1] = 4;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.POOR_SIGNAL - 1] = 5;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.CONNECTING - 1] = 6;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        try {
            CONN_STATE_MAP[WifiUtils.ConnectState.UNKNOWN - 1] = 7;
        } catch (NoSuchFieldError e) {
            //Do nothing
        }
        
        try {
            MODE_MAP[AutoConnectActivity.ConnectMode.MODE_ONE - 1] = 1;
        } catch (NoSuchFieldError e) {
           //Do nothing
        }
        try {
            MODE_MAP[AutoConnectActivity.ConnectMode.MODE_TWO - 1] = 2;
        } catch (NoSuchFieldError e) {
           //Do nothing
        }
        try {
            MODE_MAP[AutoConnectActivity.ConnectMode.MODE_THREE - 1] = 3;
        } catch (NoSuchFieldError e) {
           //Do nothing
        }
    }
}
