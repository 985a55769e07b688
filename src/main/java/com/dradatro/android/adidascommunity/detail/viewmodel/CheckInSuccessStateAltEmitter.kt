/*
 * Rebuilds the current success state from its event and lets buildViewState apply its default
 * flags. It then pushes the result to viewStateFlow, and does nothing when getSuccessState returns
 * null.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Re-emits the current success state built with default flags. */
internal class CheckInSuccessStateAltEmitter(
    private val viewModel: CommunityEventDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val successState = viewModel.getSuccessState()
        if (successState != null) {
            val updatedState = viewModel.buildViewState(successState.event)
            viewModel.viewStateFlow.emit(updatedState)
        }
    }
}
