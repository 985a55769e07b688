/*
 * On each click, picks one of three handlers by clickListenerProvider, builds it around the
 * leaderboards view and hands it to the clicked view's runWithClickDelay.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.view.View
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay

internal class ChallengeLeaderboardsClickListener(
    private val leaderboardsView: ChallengeLeaderboardsView,
    private val clickListenerProvider: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Any value other than 0 or 1, negatives included, selects the third handler.
        when (clickListenerProvider) {
            0 -> ChallengeLeaderboardsClick1_1_1(leaderboardsView)
            1 -> ChallengeLeaderboardsClick1_2_1(leaderboardsView)
            else -> ChallengeLeaderboardsClick1_3_1(leaderboardsView)
        }.also {
            view.runWithClickDelay(it)
        }
    }
}
