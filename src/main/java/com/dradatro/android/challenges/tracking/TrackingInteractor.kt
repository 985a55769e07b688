package com.dradatro.android.challenges.tracking

import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.Event

/**
 * Tracking and CRM hooks of the challenges screens (list, details, promoted challenge);
 * ChallengeTrackingInteractor reports them to the tracker and the CRM.
 */
interface TrackingInteractor {

    fun notifyCrmUserJoined(challenge: Challenge)

    fun trackChallengeInfoLoading(challengeId: String, uiSource: String, status: String, loadingState: String)

    fun trackChallengeView(slug: String, isSlug: Boolean, isParticipating: Boolean, deepLink: String)

    fun trackClickAbout(challenge: Challenge)

    fun trackClickCountryLeaderboard(challenge: Challenge)

    fun trackClickGetStarted(event: Event)

    fun trackClickJoinChallenge(event: Event, querySource: String, uiTrigger: String)

    fun trackClickLeaveChallenge(event: Event)

    fun trackClickListOfChallenges()

    fun trackClickOnCampaignCard(challengeId: String, index: Int)

    fun trackClickParticipantLeaderboard(challenge: Challenge)

    fun trackClickPlayVideo(challenge: Challenge, deepLink: String)

    fun trackClickShareChallenge(event: Event, source: String)

    fun trackListOfChallengesScreen()

    fun trackPromotedChallengeClick(appNameClicked: String, promotedChallengeId: String, challengeId: String)

    fun trackPromotedChallengeDismiss(promotedChallengeId: String, challengeId: String)
}
