/*
 * Error handler for the RxJava consent-acceptance stream that replaces uiState with an error state
 * chosen from the failure type.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import io.reactivex.functions.Consumer

import java.net.UnknownHostException

class AcceptMarketingConsentFailure(val viewModel: MarketingViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Only UnknownHostException counts as no internet; every other throwable becomes the
        // unknown error, each carrying text from marketingModel.
        viewModel.uiState.value = when (e) {
            is UnknownHostException -> MarketingConsentNoInternetError(viewModel.marketingModel.noInternetErrorText)
            else -> MarketingConsentUnknownError(viewModel.marketingModel.unknownErrorText)
        }
    }
}
