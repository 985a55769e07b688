/*
 * Turns challenge UI actions into analytics calls on a CommonTracker, plus one CRM event through
 * CrmManager. Most methods build a map of "ui_*" string attributes and pass it, with an action
 * name and a category, to trackAdjustUsageInteractionEvent. Some first log a feature-interaction
 * event or a screen view. The category is usually appTrackingName, which is re-evaluated on every
 * call. The formatter is built once, and the only thing it does here is decide whether a
 * challenge's time window is ongoing. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.dradatro.android.challenges.tracking

import android.app.Application
import android.content.Context

import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.events.data.EventExtensionsKt
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo

/**
 * Challenge module need tracker and crmNotification manager
 * It will use Global providers if not instantiated
 */
internal class ChallengeTrackingInteractor(
    val context: Context,
    private val tracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    private val crmManager: CrmManager = CrmManager.INSTANCE,
    repo: UserRepo
) : TrackingInteractor {
    /**
     * Requires context.applicationContext to be an Application; the cast throws a
     * ClassCastException otherwise. The formatter is created once and shared by every method that
     * reports a challenge state.
     */
    private val challengeFormatter: ChallengeFormatter = ChallengeFormatter(context.applicationContext as Application, repo)

    /**
     * This is re-read on every access. A RUNNING target app gives "dradatro.challenge", and every
     * other target app gives "results.challenge".
     */
    private val appTrackingName: String
        get() {
            return if (RtChallenges.detectTargetApp(context) == RtChallenges.TargetApp.RUNNING) "dradatro.challenge" else "results.challenge"
        }

    /**
     * Shared by the country and participant leaderboard clicks. Unlike most events here, the
     * category is fixed to "social_leaderboard", ui_source is always "event_leaderboard", and the
     * caller's uiSource is sent as ui_trigger.
     */
    private fun trackLeaderboardClick(challenge: Challenge, uiSource: String) {
        tracker.trackFeatureInteractionEvent("Challenges", "click leaderboard")
        val id = challenge.id
        val signUpStatus = if (EventExtensionsKt.isParticipating(challenge)) "joined" else "not_joined"
        // Only a true result from isEventOngoing gives "in_progress"; every other result is
        // reported as "upcoming". The same rule is repeated in the join and leave methods.
        val challengeState = if (EventsFormatter.isEventOngoing(challengeFormatter, challenge.startTime, challenge.endTime)) "in_progress" else "upcoming"

        tracker.trackAdjustUsageInteractionEvent(
            context,
            "click.leaderboard",
            "social_leaderboard",
            mapOf(
                "ui_source" to "event_leaderboard",
                "ui_trigger" to uiSource,
                "ui_challenge_id" to id,
                "ui_signup_status" to signUpStatus,
                "ui_challenge_state" to challengeState
            )
        )
    }

    /**
     * Sends only the CRM event and records nothing through the tracker.
     */
    override fun notifyCrmUserJoined(challenge: Challenge) {
        crmManager.sendEvent(CrmUserJoinedEvent(challenge.id))
    }

    /**
     * Passes the four caller strings through unchanged under the current app category.
     */
    override fun trackChallengeInfoLoading(
        challengeId: String,
        uiSource: String,
        status: String,
        loadingState: String
    ) {
        tracker.trackAdjustUsageInteractionEvent(
            context,
            "view.challenge_info",
            appTrackingName,
            mapOf(
                "ui_challenge_id" to challengeId,
                "ui_source" to uiSource,
                "ui_status" to status,
                "ui_loading_state" to loadingState
            )
        )
    }

    override fun trackChallengeView(slug: String, isSlug: Boolean, isParticipating: Boolean, deepLink: String) {
        // Three records per call, in this order: screen view, feature interaction, then the Adjust
        // event.
        tracker.reportScreenView(context, "challenges_detail")
        tracker.trackFeatureInteractionEvent("Challenges", "view details")
        // A slug-based open always counts as "deep_link", whatever deepLink holds. Otherwise known
        // constants are renamed and unknown values pass through as they are, e.g. "SEARCH" stays
        // "SEARCH".
        val deepLinkValue = if (isSlug) "deep_link"
        else when (deepLink) {
            "DEEP_LINKING" -> "deep_link"
            "OVERVIEW" -> "community_tab"
            "PROMOTION" -> "progress_promotion_view"
            else -> deepLink
        }
        val signUpStatus = if (isParticipating) "joined" else "not_joined"
        // The slug, not a numeric id, is sent as ui_challenge_id here.
        tracker.trackAdjustUsageInteractionEvent(
            context,
            "view.challenge_details",
            appTrackingName,
            mapOf(
                "ui_challenge_id" to slug,
                "ui_source" to deepLinkValue,
                "ui_signup_status" to signUpStatus
            )
        )
    }

    override fun trackClickAbout(challenge: Challenge) {
        // Reads the category once into a local that shadows the property.
        val appTrackingName = appTrackingName
        val id = challenge.id
        val signUpStatus = if (EventExtensionsKt.isParticipating(challenge)) "joined" else "not_joined"
        tracker.trackAdjustUsageInteractionEvent(
            context, "click.learn_more", appTrackingName, mapOf(
                "ui_source" to "challenge_detail",
                "ui_challenge_id" to id,
                "ui_signup_status" to signUpStatus
            )
        )
    }

    override fun trackClickCountryLeaderboard(challenge: Challenge) {
        trackLeaderboardClick(challenge, "country_ranking")
    }

    override fun trackClickGetStarted(event: Event) {
        val appName = appTrackingName
        val id = event.id
        tracker.trackAdjustUsageInteractionEvent(
            context, "click.start_first_activity", appName, mapOf(
                "ui_challenge_id" to id
            )
        )
    }

    override fun trackClickJoinChallenge(event: Event, querySource: String, uiTrigger: String) {
        // A join produces three records: a feature interaction, a UA event keyed by the event
        // slug, and an Adjust event keyed by the event id.
        tracker.trackFeatureInteractionEvent("Challenges", "join challenge")
        val slug = event.slug
        tracker.trackUAEvent("Challenge_Join", mapOf("challenge_slug" to slug))
        val appName = appTrackingName
        val id = event.id
        // This mapping differs from trackChallengeView's: "OVERVIEW" becomes "challenge_detail"
        // here but "community_tab" there. Unknown values, including "organic", pass through
        // unchanged.
        val uiSource = when (querySource) {
            "organic" -> "organic"
            "DEEP_LINKING" -> "deep_link"
            "OVERVIEW" -> "challenge_detail"
            "PROMOTION" -> "progress_promotion_view"
            else -> querySource
        }

        val challengeState = if (EventsFormatter.isEventOngoing(challengeFormatter, event.startTime, event.endTime)) "in_progress" else "upcoming"
        tracker.trackAdjustUsageInteractionEvent(
            context,
            "click.join",
            appName, mapOf(
                "ui_challenge_id" to id,
                "ui_trigger" to uiTrigger,
                "ui_source" to uiSource,
                "ui_challenge_state" to challengeState
            )
        )
    }

    override fun trackClickLeaveChallenge(event: Event) {
        val appName = appTrackingName
        val id = event.id
        val challengeState = if (EventsFormatter.isEventOngoing(challengeFormatter, event.startTime, event.endTime)) "in_progress" else "upcoming"

        tracker.trackAdjustUsageInteractionEvent(
            context, "click.leave", appName, mapOf(
                "ui_challenge_id" to id,
                "ui_challenge_state" to challengeState
            )
        )
    }

    override fun trackClickListOfChallenges() {
        tracker.trackAdjustUsageInteractionEvent(
            context,
            "click.challenge_list",
            appTrackingName,
            mapOf("ui_source" to "community_tab")
        )
    }

    override fun trackClickOnCampaignCard(challengeId: String, index: Int) {
        val appName = appTrackingName
        // The zero-based or one-based meaning of index is the caller's; it is only prefixed, e.g.
        // 2 becomes "card_2".
        val uiCardIndex = "card_$index"
        tracker.trackAdjustUsageInteractionEvent(
            context, "click.campaign_card", appName, mapOf(
                "ui_challenge_id" to challengeId,
                "ui_card_index" to uiCardIndex
            )
        )
    }

    override fun trackClickParticipantLeaderboard(challenge: Challenge) {
        trackLeaderboardClick(challenge, "leaderboard")
    }

    override fun trackClickPlayVideo(challenge: Challenge, deepLink: String) {
        val appTrackingName = appTrackingName
        // Unlike the other source mappings, unknown values collapse to "challenge_detail".
        // "OVERVIEW" falls into that case too.
        val uiSource: String = when (deepLink) {
            "DEEP_LINKING" -> "deep_link"
            "PROMOTION" -> "progress_promotion_view"
            else -> "challenge_detail"
        }
        val id = challenge.id
        tracker.trackAdjustUsageInteractionEvent(context, "click.play", appTrackingName, mapOf(
            "ui_source" to uiSource,
            "ui_challenge_id" to id
        ))
    }

    override fun trackClickShareChallenge(event: Event, source: String) {
        // Only an exact "share_icon" counts as a share. Any other source is logged as inviting
        // followers. The raw source is still sent as ui_trigger.
        if (source == "share_icon") {
            tracker.trackFeatureInteractionEvent("Challenges", "share challenge")
        } else {
            tracker.trackFeatureInteractionEvent("Challenges", "invite followers")
        }
        val appTracking = appTrackingName
        val id = event.id
        tracker.trackAdjustUsageInteractionEvent(context, "click.share_challenge_details", appTracking, mapOf(
            "ui_challenge_id" to id,
            "ui_trigger" to source
        ))
    }

    /**
     * Records a screen view only; no Adjust event is sent.
     */
    override fun trackListOfChallengesScreen() {
        tracker.reportScreenView(context, "challenges_list")
    }

    override fun trackPromotedChallengeClick(
        appNameClicked: String,
        promotedChallengeId: String,
        challengeId: String
    ) {
        // The category comes from the caller's appNameClicked rather than appTrackingName. The
        // promoted card's id is sent as ui_source.
        tracker.trackAdjustUsageInteractionEvent(
            context, "click.content_card", appNameClicked,
            mapOf(
                "ui_source" to promotedChallengeId,
                "ui_container" to "challenge_promotion",
                "ui_challenge_id" to challengeId
            )
        )
    }

    override fun trackPromotedChallengeDismiss(
        promotedChallengeId: String,
        challengeId: String
    ) {
        // Same attributes as the promoted click, but the category is the current appTrackingName.
        tracker.trackAdjustUsageInteractionEvent(
            context, "click.dismiss_content_card", appTrackingName,
            mapOf(
                "ui_source" to promotedChallengeId,
                "ui_container" to "challenge_promotion",
                "ui_challenge_id" to challengeId
            )
        )
    }
}
