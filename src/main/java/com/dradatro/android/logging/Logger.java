package com.dradatro.android.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import timber.log.Timber;

public class Logger {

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

    public static void initTimber() {
        // Plant a debug tree only when no tree is planted yet
        if (Timber.c.length == 0) {
            Timber.a(new Timber.DebugTree());
        }
    }
}
