/*
 * Retries the join after the terms are accepted, and re-emits the first cached view state if they
 * are declined.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

suspend fun onTermsOfServiceResult(accepted: Boolean, viewModel: CommunityEventDetailViewModel) {
    if (accepted) {
        viewModel.tryJoinCommunity()
    } else {
        emitFirstCached(viewModel.viewState)
    }
}
