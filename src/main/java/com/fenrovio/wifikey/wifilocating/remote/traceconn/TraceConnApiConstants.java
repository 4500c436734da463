/*
 * Extends ApiConstants with one more pid, reachable together with the inherited pids through this
 * class.
 */
package com.fenrovio.wifikey.wifilocating.remote.traceconn;

import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;

public class TraceConnApiConstants extends ApiConstants {
    /** Connection trace report. */
    public static final String PID_TRACE_CONN = "00300104";
}
