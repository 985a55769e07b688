/*
 * Holds marketing consent texts and items, and any field may be null.
 */
package com.dradatro.android.network.assets.data.marketingconsent

data class MarketingConsent(
    val consentText: String?,
    val consentLongText: String?,
    val consents: List<MarketingConsentItem>?
)
