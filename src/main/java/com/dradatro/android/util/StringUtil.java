package com.dradatro.android.util;

import java.util.Locale;

/**
 * util class for common implementation patterns on strings
 */
public class StringUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String toLowerCase(String str) {
        // A fixed US locale avoids locale-specific rules such as the Turkish dotless i.
        return str.toLowerCase(Locale.US);
    }

    /**
     * The identifier form of a constant's name, e.g. NEWS_FEED -> news_feed (lower case, US locale).
     */
    public static String toIdentifier(String name) {
        return toLowerCase(name);
    }
}
