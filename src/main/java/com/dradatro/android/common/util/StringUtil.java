package com.dradatro.android.common.util;

public class StringUtil {

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as non-empty.
        return (str == null || str.length() == 0);
    }
}
