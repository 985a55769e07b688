/*
 * Stateless success signal for the consent flow. INSTANCE is built once at class initialization,
 * and equality is by identity.
 */
package com.dradatro.android.challenges.marketing.viewmodel;

public final class MarketingConsentSuccess implements UiModel {
    public static final MarketingConsentSuccess INSTANCE;

    static {
        com.dradatro.android.challenges.marketing.viewmodel.MarketingConsentSuccess marketingConsentSuccess = new MarketingConsentSuccess();
        INSTANCE = marketingConsentSuccess;
    }
}
