/*
 * Loads the challenge named by the view model's extras, shows a marketing UI model for it and then
 * either shows a region restriction error or hands the given challenge UI model on to the view
 * model. Two one-second delays space out these steps. Failures other than cancellation become an
 * error state on the same UI flow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.groups.EventGroup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ChallengeDetailsViewModelCheckMarketingConsent1(private val viewModel: ChallengeDetailsViewModel, private val challengeUiModel: ChallengeUiModel) {
    suspend fun run() {
        try {
            delay(1000)
            val challenge = viewModel.fetchEventDetailsUseCase.fetchDetails(viewModel.getChallengeSlug(viewModel.extras))
            val eventGroup = challenge.eventGroup
            // If the fetched event is not a Challenge, this cast throws, and the general catch
            // below turns that into an error state.
            viewModel.challengesUiFlow.emit(MarketingUiModel(challenge as Challenge))
            delay(1000)
            // A null event group or null restrictions compares unequal to true, so such a
            // challenge takes the normal path.
            if (eventGroup?.restrictions?.contains(EventGroup.Restriction.INVALID_REGION) == true) {
                viewModel.challengesUiFlow.emit(
                    viewModel.loadErrorState(
                        viewModel.getRestrictionError(
                            challenge
                        )
                    ).uiModel
                )
            } else {
                // The marketing notification runs in its own coroutine, so notifyUiModel below
                // does not wait for it to finish.
                viewModel.viewModelScope.launch {
                    viewModel.notifyWithMarketing(challengeUiModel)
                }
                viewModel.notifyUiModel(challengeUiModel)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working instead of showing cancellation as a
            // load error.
            throw e
        } catch (e: Exception) {
            viewModel.challengesUiFlow.emit(viewModel.loadErrorState(e).uiModel)
        }
    }
}
