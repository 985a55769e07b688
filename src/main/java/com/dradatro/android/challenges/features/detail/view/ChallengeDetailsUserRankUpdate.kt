/*
 * Writes the rank title and rank into the top card's user progress view, showing a blank-rank
 * string resource when the rank text is empty.
 */
package com.dradatro.android.challenges.features.detail.view

import com.dradatro.android.challenges.features.detail.viewmodel.UserRankUiModel

internal fun updateUserRank(
    activity: ChallengeDetailsActivity,
    state: UserRankUiModel
) {
    with (activity.binding.challengeContentView.contentBinding.topCardView.binding.userProgressView) {
        with (binding) {
            userRank.text = state.rankTitle
            userRankValue.text = state.rank.ifEmpty {
                context.getString(com.dradatro.android.results.lite.R.string.challenges_user_blank_rank)
            }
        }
    }
}
