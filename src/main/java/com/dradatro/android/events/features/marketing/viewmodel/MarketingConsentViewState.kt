/*
 * Screen states for marketing consent: loading, loaded data, or a typed error with a message.
 */
package com.dradatro.android.events.features.marketing.viewmodel

import com.dradatro.android.events.domain.entities.marketing.MarketingConsent

sealed interface MarketingConsentViewState {

    object Loading : MarketingConsentViewState

    /**
     * The isLoading flag lets the loaded content stay visible while a follow-up operation runs.
     */
    data class Success(
        val marketingConsent: MarketingConsent,
        val isLoading: Boolean = false
    ) : MarketingConsentViewState

    sealed class Error : MarketingConsentViewState {
        data class NoInternetError(
            val message: String
        ) : Error()

        data class UnknownError(
            val message: String
        ) : Error()
    }
}
