/*
 * RxJava completion action that clears the accept button's loading flag in uiState.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import io.reactivex.functions.Action

class AcceptMarketingConsentFinished(val viewModel: MarketingViewModel) : Action {
    override fun run() {
        viewModel.uiState.value = LoadingAcceptButtonState(false)
    }
}
