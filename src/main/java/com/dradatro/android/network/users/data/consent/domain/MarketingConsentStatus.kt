package com.dradatro.android.network.users.data.consent.domain

/**
 * The marketing consent status of this package is the one of the consent package.
 */
typealias MarketingConsentStatus = com.dradatro.android.network.users.consent.data.domain.MarketingConsentStatus
