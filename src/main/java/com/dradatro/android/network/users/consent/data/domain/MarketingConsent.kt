/*
 * Holds a consent's status together with the context string it applies to.
 */
package com.dradatro.android.network.users.consent.data.domain

public data class MarketingConsent(
    val accepted: MarketingConsentStatus,
    val context: String
)
