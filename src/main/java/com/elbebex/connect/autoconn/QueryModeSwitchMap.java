package com.elbebex.connect.autoconn;

/** Maps the query modes to the case numbers of the query switch. */
final class QueryModeSwitchMap {

    /**
     * Indexed by mode - 1. Entries left unset stay 0 and take the switch's default branch.
     */
    static final int[] SWITCH_MAP = new int[AutoConnectQueryHelper.QueryMode.values().length];

    static {
        try {
            SWITCH_MAP[AutoConnectQueryHelper.QueryMode.MODE_QUERY_AP_PREF - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
