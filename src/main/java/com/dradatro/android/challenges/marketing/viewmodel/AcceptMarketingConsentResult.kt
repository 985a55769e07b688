/*
 * RxJava success handler that publishes each emitted UiModel unchanged as uiState.
 */
package com.dradatro.android.challenges.marketing.viewmodel

import io.reactivex.functions.Consumer

class AcceptMarketingConsentResult(val viewModel: MarketingViewModel) : Consumer<UiModel> {
    override fun accept(model: UiModel) {
        viewModel.uiState.value = model
    }
}
