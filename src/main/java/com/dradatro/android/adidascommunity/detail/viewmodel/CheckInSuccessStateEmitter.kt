/*
 * Pushes to viewStateFlow a success state rebuilt from the current event with checkInInProgress
 * set to true, and emits nothing when getSuccessState returns null.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Re-emits the current success state with the check-in flag set. */
internal class CheckInSuccessStateEmitter(
    private val viewModel: CommunityEventDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val successState = viewModel.getSuccessState()
        if (successState != null) {
            // Only the event and this flag are passed in, so every other field comes from
            // buildViewState.
            val updatedState = viewModel.buildViewState(successState.event, checkInInProgress = true)
            viewModel.viewStateFlow.emit(updatedState)
        }
    }
}
