/*
 * Six command values: page forward or back, quit workout, skip warmup, connect, disconnect.
 */
package com.dradatro.android.results.wear;

public enum WearCommand {
    PAGE_FORWARD,
    PAGE_BACK,
    QUIT_WORKOUT,
    SKIP_WARMUP,
    APP_CONNECT,
    APP_DISCONNECT
}
