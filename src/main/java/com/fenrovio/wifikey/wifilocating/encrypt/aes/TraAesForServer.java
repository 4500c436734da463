/*
 * A lazily built, shared Aes for connection traces sent to the server, keyed with
 * TraceConnConstants' AES key and iv. Synchronized, so concurrent first calls build only one.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.aes;

import com.fenrovio.wifikey.wifilocating.remote.traceconn.TraceConnConstants;

/**
 * The cipher for connection traces sent to the server.
 */
final class TraAesForServer extends Aes {
    private static Aes instance;

    static synchronized Aes getInstance() {
        if (instance == null) {
            instance = new TraAesForServer().updateKey(TraceConnConstants.AES_KEY, TraceConnConstants.AES_IV);
        }
        return instance;
    }
}
