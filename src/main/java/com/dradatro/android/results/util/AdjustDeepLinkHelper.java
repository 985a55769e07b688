/*
 * Reports deep linking as switched on; the check returns a constant true.
 */
package com.dradatro.android.results.util;

public class AdjustDeepLinkHelper {
    public static boolean isDeepLinkEnabled() {
        return true;
    }
}
