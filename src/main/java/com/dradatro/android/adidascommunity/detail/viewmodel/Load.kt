/*
 * Switches the detail screen to its loading state by emitting Loading.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

internal suspend fun CommunityEventDetailViewModel.load() {
    viewState.emit(CommunityEventDetailsViewState.Loading)
}
