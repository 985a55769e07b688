/*
 * Pairs a user ID with a list of marketing consent acceptances for that user.
 */
package com.dradatro.android.network.users.data.consent.domain

data class MarketingConsentAcceptancesRequest(
    val userId: String,
    val marketingConsents: List<MarketingConsentAcceptance>
)
