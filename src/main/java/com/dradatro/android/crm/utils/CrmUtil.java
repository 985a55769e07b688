/*
 * Maps an integer mood code to a lowercase text label.
 */
package com.dradatro.android.crm.utils;

public final class CrmUtil {
    public static final CrmUtil instance = new CrmUtil();

    private CrmUtil() {}

    public static String getMood(int i) {
        if (i == 1) {
            return "awesome";
        }
        if (i == 2) {
            return "injured";
        }
        if (i == 3) {
            return "sluggish";
        }
        // Codes 1 to 5 each have a label: 4 gives "soso" and 5 gives "good". Any other value
        // returns an empty string.
        if (i != 4) {
            if (i != 5) {
                return "";
            }
            return "good";
        }
        return "soso";
    }
}
