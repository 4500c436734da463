package com.fenrovio.wifikey.wifilocating.encrypt.aes;

import com.fenrovio.wifikey.wifilocating.Constants;

/**
 * The cipher for the app's data on this device.
 */
final class AesForLocal extends Aes {
    private static Aes instance;

    static synchronized Aes getInstance() {
        if (instance == null) {
            instance = new AesForLocal().updateKey(Constants.AES_KEY, Constants.AES_IV);
        }
        return instance;
    }
}
