/*
 * Routes SQL Brite log messages to AppLinks.w2, passing database as the first argument.
 */
package com.dradatro.android.results.di;

import bolts.AppLinks;

public final class SqlBriteModule {
    public void logDatabase(String lines) {
        AppLinks.w2("database", lines);
    }
}
