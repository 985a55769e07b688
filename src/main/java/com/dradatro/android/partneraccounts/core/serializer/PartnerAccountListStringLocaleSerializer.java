/*
 * Uppercases strings with Locale.ROOT through the static DefaultImpls helper, so results do not
 * depend on the device's default locale.
 */
package com.dradatro.android.partneraccounts.core.serializer;

import java.util.Locale;

public interface PartnerAccountListStringLocaleSerializer {
    default String localeUpperCase(String receiver) { return DefaultImpls.uppercaseWithRootLocale(this, receiver); }

    public static final class DefaultImpls {
        public static String uppercaseWithRootLocale(PartnerAccountListStringLocaleSerializer partnerAccountListStringLocaleSerializer, String receiver) {
            // A null receiver throws NullPointerException.
            return receiver.toUpperCase(Locale.ROOT);
        }
    }
}
