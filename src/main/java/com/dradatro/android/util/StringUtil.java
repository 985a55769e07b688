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
}
