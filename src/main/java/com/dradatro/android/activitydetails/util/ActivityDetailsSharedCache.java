/*
 * Process-wide static store that maps a string key to a set of Key-indexed values, such as
 * PHOTO_COUNT.
 */
package com.dradatro.android.activitydetails.util;

import java.util.EnumMap;
import java.util.HashMap;

public final class ActivityDetailsSharedCache {
    public static final ActivityDetailsSharedCache instance = new ActivityDetailsSharedCache();
    public static final HashMap<String, EnumMap<Key, Object>> cache = new HashMap<>();

    public static enum Key {
        PHOTO_COUNT;

        private Key() {
        }
    }
}
