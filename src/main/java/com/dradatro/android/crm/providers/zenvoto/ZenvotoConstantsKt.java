/*
 * Holds two private integer codes, and each static accessor returns its stored value unchanged.
 */
package com.dradatro.android.crm.providers.zenvoto;

public final class ZenvotoConstantsKt {
    private static int primaryCode = 479;
    private static int secondaryCode = 592;

    public static final int access$getSecondaryCode$p() {
        return secondaryCode;
    }

    public static final int access$getPrimaryCode$p() {
        return primaryCode;
    }
}
