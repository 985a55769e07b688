/*
 * UI state with a possibly null consent and a loading flag, false by default.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import com.dradatro.android.events.data.challenge.MarketingConsent

data class MarketingConsentLoaded(val marketingConsent: MarketingConsent?, val isLoading: Boolean = false) : UiModel
