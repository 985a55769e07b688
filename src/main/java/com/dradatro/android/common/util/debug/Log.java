package com.dradatro.android.common.util.debug;

/**
 * The app's log: each level under its short and its long name, written to the Android log.
 */
public class Log {

    protected Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        android.util.Log.d(tag, String.valueOf(message), throwable);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        d(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, String.valueOf(message), throwable);
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        w(tag, message, throwable);
    }

    public static void warning(String tag, String message) {
        w(tag, message);
    }

    public static void warning(String tag, String message, Throwable throwable) {
        w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        e(tag, message, throwable);
    }
}
