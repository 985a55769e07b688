package com.dradatro.android.results.config

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.config.ShareParams
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.loyaltymembership.LoyaltyMembershipData
import com.dradatro.android.leaderboard.RtLeaderboard
import com.dradatro.android.partneraccounts.core.domain.PartnerAccountsExtras
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.presentation.features.overview.view.PartnerAccountsOverviewActivity
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.challenges.ChallengesSharingParams
import com.dradatro.android.sharing.screen.view.SharingActivity

/**
 * Challenges setup of this app, bound to the context it is built with: challenges are on unless the
 * remote kill switch is set; results are shared through the sharing screen and the leaderboard opens
 * with the filters of LeaderboardRepo.
 */
class TrainingChallengeConfig(private val context: Context) : ChallengesConfig {

    override val challengeId: String = ""

    // The challenge screens read true as "kill switch on" (FeatureFlagsInteractor, the progress card's and the
    // promoted challenge's view models).
    override fun isEnabled(): Boolean = Features.challengesKillSwitch.getOrDefault()

    override fun refresh() {
    }

    override fun shareChallenge(context: Context, shareParams: ShareParams) {
        val params = ChallengesSharingParams(
            shareParams.title,
            emptyList(),
            shareParams.entryPoint,
            R.drawable.logo_adidas_training,
            shareParams.badgeUrl,
            shareParams.rightTitle,
            shareParams.rightValue,
            shareParams.middleValue,
            shareParams.middleTitle,
            shareParams.tags,
            shareParams.leftTitle,
            shareParams.leftValue,
            shareParams.isChallengeCompleted,
            null
        )
        context.startActivity(SharingActivity.createIntent(context, SHARE_CHALLENGE_ID, params))
    }

    override fun openLeaderboard(challengeDetailsActivity: ChallengeDetailsActivity, params: LeaderboardParams) {
        RtLeaderboard.startLeaderboard(challengeDetailsActivity, LeaderboardRepo.buildFilterConfiguration(params))
    }

    override fun getChallengeSummary(): Any? = null

    override suspend fun fetchLeaderboardTitle(params: LeaderboardParams): String? = null

    override suspend fun getLoyaltyMembership(): LoyaltyMembershipData = LoyaltyMembershipData("", 0f, 0f)

    override fun buildShareText(challengeName: String, leftValue: String, middleValue: String): String =
        "$challengeName: $leftValue, $middleValue"

    override fun showLeaderboard(challengeDetailsActivity: ChallengeDetailsActivity, sportTypes: List<Int>) {
    }

    override fun isChallengeJoinable(): Boolean? = true

    override fun showChallengeDialog(id: Long, challengeDetailsActivity: ChallengeDetailsActivity, title: String, message: String) {
        AlertDialog.Builder(challengeDetailsActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showChallengeTitle(challengeDetailsActivity: ChallengeDetailsActivity, title: String) {
        challengeDetailsActivity.title = title
    }

    override fun onJoin() {
    }

    // This app has no event pages of its own and keeps the goal line plain.
    override fun showProgressTextUnderGoal(): Boolean = false

    override fun isSlugEnabled(): Boolean = false

    override fun getFeedbackUrl(): String = context.getString(R.string.challenge_feedback_url)

    override fun openShareScreen(challengeDetailsActivity: ChallengeDetailsActivity, uiSource: String) {
        challengeDetailsActivity.startActivity(
            Intent(challengeDetailsActivity, PartnerAccountsOverviewActivity::class.java)
                .putExtra("arg_extras", PartnerAccountsExtras(PartnerTag.ALL, uiSource))
        )
    }

    private companion object {
        // the challenges use case of SharingActivity
        const val SHARE_CHALLENGE_ID = 5
    }
}
