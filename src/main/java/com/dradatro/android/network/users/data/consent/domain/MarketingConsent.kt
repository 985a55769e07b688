/*
 * Domain consent record whose acceptance is a MarketingConsentStatus rather than the Boolean used
 * in the Attributes form.
 */
package com.dradatro.android.network.users.data.consent.domain

data class MarketingConsent(val accepted: MarketingConsentStatus, val context: String)
