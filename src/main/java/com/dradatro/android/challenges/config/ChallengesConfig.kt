package com.dradatro.android.challenges.config

import android.content.Context
import android.net.Uri
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.loyaltymembership.LoyaltyMembershipData

/**
 * Hooks the challenges feature calls for sharing, leaderboards, dialogs, joining and loyalty
 * membership data.
 */
interface ChallengesConfig {
    val challengeId: String

    fun isEnabled(): Boolean

    fun refresh()

    fun shareChallenge(context: Context, shareParams: ShareParams)

    fun openLeaderboard(challengeDetailsActivity: ChallengeDetailsActivity, params: LeaderboardParams)

    /**
     * Untyped result, so callers must know the concrete type they get back.
     */
    fun getChallengeSummary(): Any?

    suspend fun fetchLeaderboardTitle(params: LeaderboardParams): String?

    suspend fun getLoyaltyMembership(): LoyaltyMembershipData

    fun buildShareText(challengeName: String, leftValue: String, middleValue: String): String

    fun showLeaderboard(challengeDetailsActivity: ChallengeDetailsActivity, sportTypes: List<Int>)

    /**
     * Nullable, so callers have to handle null themselves rather than read it as false.
     */
    fun isChallengeJoinable(): Boolean?

    fun showChallengeDialog(id: Long, challengeDetailsActivity: ChallengeDetailsActivity, title: String, message: String)

    fun showChallengeTitle(challengeDetailsActivity: ChallengeDetailsActivity, title: String)

    fun onJoin()

    /** Whether the details screen shows the progress text under the goal. */
    fun showProgressTextUnderGoal(): Boolean

    /** Whether the details screen offers the challenge's event page (its slug). */
    fun isSlugEnabled(): Boolean

    /** The page the details screen's feedback menu opens. */
    fun getFeedbackUrl(): String

    /** Opens the partner accounts screen from the details screen's "about partners" menu. */
    fun openShareScreen(challengeDetailsActivity: ChallengeDetailsActivity, uiSource: String)

    /** The share link with the challenge's UTM campaign and content appended as query parameters. */
    fun addUtmParameters(link: String, utmCampaign: String, utmContent: String): String =
        Uri.parse(link).buildUpon()
            .appendQueryParameter("utm_campaign", utmCampaign)
            .appendQueryParameter("utm_content", utmContent)
            .build()
            .toString()
}
