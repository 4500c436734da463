package com.fenrovio.wifikey.wifilocating.remote.traceconn.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

/**
 * The answer to a connection trace report.
 */
public class TraceConnResBean extends DefaultJsonResponseModel {
}
