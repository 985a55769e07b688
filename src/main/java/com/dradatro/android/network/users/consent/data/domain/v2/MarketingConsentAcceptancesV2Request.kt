package com.dradatro.android.network.users.consent.data.domain.v2

/**
 * The consents of the user [userGuid] to send to the server.
 */
data class MarketingConsentAcceptancesV2Request(
    val userGuid: String,
    val consents: List<MarketingConsentAcceptance>
)
