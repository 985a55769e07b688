/*
 * Pushes a no-internet error state onto the view model's state flow.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

suspend fun emitNoInternetError(viewModel: CommunityEventDetailViewModel) {
    viewModel.stateFlow.emit(CommunityEventDetailsViewState.Error(ErrorType.NO_INTERNET))
}
