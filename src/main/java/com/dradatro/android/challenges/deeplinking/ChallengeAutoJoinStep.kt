package com.dradatro.android.challenges.deeplinking

import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.deeplinking.engine.NavigationStep

/**
 * Runs on the details screen itself, as target declares, so it can reach that screen's view
 * model.
 */
internal class ChallengeAutoJoinStep() : NavigationStep<ChallengeDetailsActivity> {
    override val target: Class<ChallengeDetailsActivity> = ChallengeDetailsActivity::class.java

    override fun execute(view: ChallengeDetailsActivity): Boolean {
        view.viewModel.onJoinChallenge()
        // Reports the step done as soon as the join is requested.
        return true
    }
}
