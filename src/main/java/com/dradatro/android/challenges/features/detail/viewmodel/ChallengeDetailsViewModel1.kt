/*
 * Stores each emitted UI model as the view model's current UI model, replacing the one held
 * before.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

internal class ChallengeDetailsViewModel1(private val viewModel: ChallengeDetailsViewModel) {
    suspend fun emit(uiModel: ChallengesUiModel) {
        viewModel.currentUiModel = uiModel
    }
}
