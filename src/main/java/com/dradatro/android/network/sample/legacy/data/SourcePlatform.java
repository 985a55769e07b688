/*
 * Maps the platform strings that identify where data came from to constants. The static block
 * fills a map from each constant's string, and parse uses that map to turn incoming text back into
 * a constant.
 */
package com.dradatro.android.network.sample.legacy.data;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SourcePlatform {

    DRADATRO("dradatro"),
    GOOGLE_FIT("google_fit"),
    APPLE_HEALTH("apple_health"),
    UNKNOWN("unknown");

    private final String source;

    private static final Map<String, SourcePlatform> lookup = new HashMap<String, SourcePlatform>();

    static {
        for (SourcePlatform p : EnumSet.allOf(SourcePlatform.class))
            lookup.put(p.source, p);
    }

    SourcePlatform(String source) {
        this.source = source;
    }

    /**
     * A null or unrecognised string yields UNKNOWN rather than null: parse("google_fit") gives
     * GOOGLE_FIT, while parse("other") gives UNKNOWN.
     */
    public static SourcePlatform parse(String source) {
        SourcePlatform platform = lookup.get(source);
        return platform == null ? UNKNOWN : platform;
    }

    public String getSourcePlatformString() {
        return source;
    }
}
