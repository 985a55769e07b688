package com.dradatro.android.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.dradatro.android.common.util.debug.Log;

import timber.log.Timber;

/**
 * The app's log: the levels (d/debug, e/error, ...) are those of {@link Log}.
 */
public class Logger extends Log {

    /**
     * Returns the full printed stack trace of e, including causes; a null e throws
     * NullPointerException.
     */
    public static String stackTraceToString(Exception e) {

        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static void initTimber() {
        // Plant a debug tree only when no tree is planted yet
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
