/*
 * Holds two sync interval values, short and long, computed once at class load through
 * Duration.Companion from 1 and 10.
 */
package com.dradatro.android.creatorsclub.sync;

import kotlin.time.Duration;

public final class MemberStatusSyncKt {
    public static final long syncIntervalShort;
    public static final long syncIntervalLong;

    static {
        Duration.Companion companion = Duration.Companion;
        syncIntervalShort = companion.c(1);
        syncIntervalLong = companion.c(10);
    }
}
