/*
 * Holds one shared float constant, set to 2 at class initialization, plus a singleton instance.
 */
package com.dradatro.android.themes.compose.values;

public final class RtElevation {
    public static final RtElevation instance = new RtElevation();

    public static final float defaultElevation;

    static {
        defaultElevation = 2;
    }
}
