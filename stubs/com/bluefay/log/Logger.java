// Stand-in for the bluefay framework's logger (not served): writes to android.util.Log.
package com.bluefay.log;

public final class Logger {
    private static final String TAG = "bluefay";

    private Logger() {
    }

    static String text(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public static void debug(String msg, Object... args) {
        android.util.Log.d(TAG, text(msg, args));
    }

    public static void debug(String msg, Throwable t) {
        android.util.Log.d(TAG, msg, t);
    }

    public static void debug(Throwable t) {
        android.util.Log.d(TAG, String.valueOf(t), t);
    }

    public static void debugFormat(String msg, Object... args) {
        debug(msg, args);
    }

    public static void info(String msg, Object... args) {
        android.util.Log.i(TAG, text(msg, args));
    }

    public static void warn(String msg, Object... args) {
        android.util.Log.w(TAG, text(msg, args));
    }

    public static void error(String msg, Object... args) {
        android.util.Log.e(TAG, text(msg, args));
    }

    public static void error(String msg, Throwable t) {
        android.util.Log.e(TAG, msg, t);
    }

    public static void error(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }
}
