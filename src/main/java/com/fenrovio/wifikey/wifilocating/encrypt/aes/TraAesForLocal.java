/*
 * A lazily built, shared Aes for connection traces stored on the device, keyed with
 * TraceConnConstants' AES key and iv. Synchronized, so concurrent first calls build only one.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.aes;

import com.fenrovio.wifikey.wifilocating.remote.traceconn.TraceConnConstants;

/**
 * The cipher for connection traces kept on this device.
 */
final class TraAesForLocal extends Aes {
    private static Aes instance;

    static synchronized Aes getInstance() {
        if (instance == null) {
            instance = new TraAesForLocal().updateKey(TraceConnConstants.AES_KEY, TraceConnConstants.AES_IV);
        }
        return instance;
    }
}
