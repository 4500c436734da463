package com.fenrovio.wifikey.wifilocating.utils;

import java.util.regex.Pattern;

public final class NetHelper {
    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    private NetHelper() {
    }

    /** True for a dotted IPv4 address such as 127.0.0.1; false for a host name or null. */
    public static boolean isIp(String host) {
        if (host == null || !IPV4.matcher(host).matches()) {
            return false;
        }
        for (String part : host.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
