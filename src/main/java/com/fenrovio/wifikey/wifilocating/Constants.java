package com.fenrovio.wifikey.wifilocating;

/**
 * The app's own keys for the fa.sec protocol (AES key and iv of 16 bytes, MD5 signing key) and
 * the channel file on external storage.
 */
public class Constants {
    public static final String AES_KEY = "k7Qe2LmX9vRt4WzA";
    public static final String AES_IV = "p3Nc8YhJ1sDf6GuB";
    public static final String MD5_KEY = "Xq5Rw8Tz2Kv7Mn4P";
    public static final String WIFI_MASTER_INIT_FILE_PATH = "/sdcard/WifiMasterKey/init.properties";
}
