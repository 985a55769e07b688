package com.dradatro.android.network.users.consent.data.domain.v2

/**
 * Whether the user accepted the consent definition [id] of [type].
 */
data class MarketingConsentAcceptance(
    val id: String,
    val type: ConsentType,
    val accepted: Boolean
)
