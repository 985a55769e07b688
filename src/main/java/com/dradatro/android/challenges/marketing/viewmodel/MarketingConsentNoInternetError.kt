/*
 * Error state used when acceptance fails with UnknownHostException.
 */
package com.dradatro.android.challenges.marketing.viewmodel

data class MarketingConsentNoInternetError(val message: String?) : MarketingConsentError(message)
