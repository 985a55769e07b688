package com.dradatro.android.adidascommunity.detail.viewmodel

/**
 * Emits Loading only; this function fetches nothing itself.
 */
internal suspend fun CommunityEventDetailViewModel.load() {
    viewStateFlow.emit(CommunityEventDetailsViewState.Loading)
}
