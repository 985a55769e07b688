/*
 * Pairs a user id with the list of consent decisions for that user.
 */
package com.dradatro.android.network.users.consent.data.domain

public data class MarketingConsentAcceptancesRequest(
    val userId: String,
    val marketingConsents: List<MarketingConsentAcceptance>
)
