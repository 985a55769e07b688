/*
 * Error state used for any other acceptance failure.
 */
package com.dradatro.android.challenges.marketing.viewmodel

data class MarketingConsentUnknownError(val message: String?) : MarketingConsentError(message)
