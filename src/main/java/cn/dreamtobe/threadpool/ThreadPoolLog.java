/*
 * Debug logging gated by the static enabled flag. While the flag is off, String.format never runs.
 */
package cn.dreamtobe.threadpool;

import android.util.Log;

import java.util.Locale;

public final class ThreadPoolLog {
    public static boolean enabled = false;

    public static void log(String tag, String statement, Object... params) {
        if (enabled) {
            Log.d(tag, String.format(Locale.ENGLISH, statement, params));
        }
    }
}
