/*
 * Builds the no-internet state and emits its UI model on challengesUiFlow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

internal suspend fun ChallengeDetailsViewModel.showInternetErrorInDeepLinking() {
    val uiModel = uiStateBuilder.buildNoInternetState().uiModel
    challengesUiFlow.emit(uiModel)
}
