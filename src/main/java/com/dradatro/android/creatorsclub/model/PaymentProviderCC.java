/*
 * Purchase channels produced by toPaymentProviderCC, with WEB as its fallback.
 */
package com.dradatro.android.creatorsclub.model;

public enum PaymentProviderCC {
    APPLE_APP_STORE,
    GOOGLE_PLAY_STORE,
    WEB
}
