package com.fenrovio.wifikey.wifilocating.remote.initdev;

import com.fenrovio.wifikey.wifilocating.Constants;

/**
 * The default keys of this API, used until the server sends its own.
 */
public class InitDevConstants {
    public static final String AES_KEY = Constants.AES_KEY;
    public static final String AES_IV = Constants.AES_IV;
    public static final String MD5_KEY = Constants.MD5_KEY;
}
