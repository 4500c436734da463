// Stand-in for the bluefay framework's short log helper (not served): writes through Logger.
package com.bluefay.log;

public final class Log {
    private Log() {
    }

    public static void format(String msg, Object... args) {
        Logger.debug(msg, args);
    }

    public static void i(String msg) {
        Logger.info(msg);
    }
}
