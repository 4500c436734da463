/*
 * A lazily built, shared Aes for server traffic, keyed with the app's own AES key and iv from
 * Constants.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.aes;

import com.fenrovio.wifikey.wifilocating.Constants;

/**
 * The cipher for the server.
 */
final class AesForServer extends Aes {
    private static Aes instance;

    static synchronized Aes getInstance() {
        if (instance == null) {
            instance = new AesForServer().updateKey(Constants.AES_KEY, Constants.AES_IV);
        }
        return instance;
    }
}
