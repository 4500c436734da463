// Stand-in for the bluefay framework's obfuscated logger com.bluefay.b.f (not served): writes through Logger.
package com.bluefay.b;

import com.bluefay.log.Logger;

public final class f {
    private f() {
    }

    public static void a(String msg, Object... args) {
        Logger.debug(msg, args);
    }

    public static void a(String msg, Throwable t) {
        Logger.debug(msg, t);
    }

    public static void c(String msg) {
        Logger.info(msg);
    }
}
