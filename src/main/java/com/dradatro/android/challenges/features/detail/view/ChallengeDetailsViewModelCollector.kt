package com.dradatro.android.challenges.features.detail.view

import com.dradatro.android.challenges.features.detail.viewmodel.Actions
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.ParticipantsUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.UserRankUiModel

/**
 * Hands one value collected from the view model's flows (challengesUiFlow, stateFlow, actionFlow,
 * effectFlow) to the part of the details screen that renders it: screen states to handleUiModel,
 * one-off actions to ActionHandler, rank and participants updates to the top card. Other values
 * are ignored.
 */
internal suspend fun Any.setupViewModelCollector(activity: ChallengeDetailsActivity) {
    when (this) {
        is ChallengesUiModel -> activity.handleUiModel(this)
        is Actions -> ActionHandler(activity)(this)
        is UserRankUiModel -> updateUserRank(activity, this)
        is ParticipantsUiModel -> updateParticipants(activity, this)
    }
}
