/*
 * Shared singleton implementing the locale uppercasing interface; its override calls the
 * interface's static helper, so text is uppercased with Locale.ROOT rather than the device locale.
 */
package com.dradatro.android.partneraccounts.core.data.repo.mapper;

import com.dradatro.android.partneraccounts.core.serializer.PartnerAccountListStringLocaleSerializer;

public final class Extensions implements PartnerAccountListStringLocaleSerializer {

    public static final Extensions INSTANCE = new Extensions();

    @Override
    public String localeUpperCase(String receiver) {
        return PartnerAccountListStringLocaleSerializer.DefaultImpls.uppercaseWithRootLocale(this, receiver);
    }
}
