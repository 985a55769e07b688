/*
 * Maps a billing PaymentProvider to PaymentProviderCC by ordinal.
 */
package com.dradatro.android.creatorsclub.model;

import com.dradatro.android.network.billing.domain.PaymentProvider;

public final class ActivePurchaseKt {
    public static final PaymentProviderCC toPaymentProviderCC(PaymentProvider paymentProvider) {
        // Ordinal 1 gives APPLE_APP_STORE, 2 gives GOOGLE_PLAY_STORE, and any other, 0 included,
        // gives WEB. Reordering PaymentProvider's constants changes this mapping.
        int ordinal = paymentProvider.ordinal();
        return ordinal != 1 ? ordinal != 2 ? PaymentProviderCC.WEB : PaymentProviderCC.GOOGLE_PLAY_STORE : PaymentProviderCC.APPLE_APP_STORE;
    }
}
