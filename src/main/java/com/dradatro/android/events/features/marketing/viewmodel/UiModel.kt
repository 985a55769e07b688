package com.dradatro.android.events.features.marketing.viewmodel

import com.dradatro.android.network.events.domain.marketing.MarketingConsent

/**
 * sealed class represents the marketingConsent ui events
 */
sealed class UiModel {

    /**
     * Signals that a change in the marketing consent state was done successfully
     */
    object MarketingConsentSuccess: UiModel()

    /**
     * Models the loaded marketingConsent state
     *
     * @property marketingConsent MarketingConsent
     * @property isLoading Boolean default false
     */
    data class MarketingConsentLoaded(val marketingConsent: MarketingConsent, val isLoading: Boolean = false): UiModel()

    /**
     * LoadingAcceptButtonState=> ViewCommand putting the accept button into its loading state
     */
    object LoadingAcceptButtonState : UiModel()

    /**
     * AcceptButtonState=> default value is false
     * ViewCommand enables or disables the accept button
     */
    data class AcceptButtonState(val enable : Boolean = false) : UiModel()

    /**
     * Models the possible Errors
     */
    sealed class MarketingConsentError(message: String): UiModel() {
        /**
         * Unknown Error
         * @property message error message
         */
        data class MarketingConsentUnknownError(val message: String): MarketingConsentError(message)
        /**
         * No Internet Error
         * @property message error message
         */
        data class MarketingConsentNoInternetError(val message: String): MarketingConsentError(message)

    }
}
