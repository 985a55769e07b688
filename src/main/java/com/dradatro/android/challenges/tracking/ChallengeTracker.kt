/*
 * Reports analytics for the challenges screens and actions. Each public suspend method switches to
 * the injected dispatcher, builds string parameters from its arguments or a Challenge, and passes
 * them to CommonTracker as screen views, feature interactions or interaction events; one method
 * sends a CRM event through CrmManager instead. The shared state is the context, the tracker and a
 * ChallengeFormatter, which several methods use to label a challenge "in_progress" or "upcoming".
 * The interaction type comes from trackingAppName, which is recomputed on every call, except for
 * leaderboard clicks and promoted-card clicks. No method depends on another having been called
 * first.
 */
package com.dradatro.android.challenges.tracking

import android.app.Application
import android.content.Context
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The defaults point the dispatcher, tracker and CRM manager at the IO dispatcher and the shared
 * singletons, so callers can replace them with other instances. userRepo is not kept as a
 * property; it is only used to build the formatter.
 */
internal class ChallengeTracker(
    val context: Context,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val tracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    val crmManager: CrmManager = CrmManager.INSTANCE,
    userRepo: UserRepo
) {

    /**
     * context.applicationContext must be an Application, or this cast throws when the tracker is
     * constructed.
     */
    private val challengeFormatter = ChallengeFormatter(context.applicationContext as Application, userRepo)

    /**
     * This getter has no backing field, so the target app is detected again on every event. A
     * RUNNING target gives "dradatro.challenge", and every other target gives
     * "results.challenge".
     */
    private val trackingAppName: String
        get() {
            return if (RtChallenges.detectTargetApp(context) == RtChallenges.TargetApp.RUNNING) {
                "dradatro.challenge"
            } else {
                "results.challenge"
            }
        }

    suspend fun trackChallengeView(
        challengeId: String,
        isDeepLinked: Boolean,
        isJoined: Boolean,
        source: String
    ) {
        // The caller suspends until every tracker call in this block has run on the dispatcher, so
        // the events are sent in the order written.
        withContext(dispatcher) {
            tracker.trackScreenView(context, "challenges_detail")
            tracker.trackFeatureInteractionEvent("Challenges", "view details")

            // isDeepLinked is checked first, so a deep link always reports "deep_link" whatever
            // the source is. For example, (false, "PROMOTION") gives "progress_promotion_view",
            // and (false, "search") passes "search" through unchanged.
            val screenSource = when {
                isDeepLinked -> "deep_link"
                source == "OVERVIEW" -> "community_tab"
                source == "PROMOTION" -> "progress_promotion_view"
                source == "DEEP_LINKING" -> "deep_link"
                else -> source
            }

            tracker.trackInteractionEvent(
                context,
                "view.challenge_details",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challengeId,
                    "ui_source" to screenSource,
                    "ui_signup_status" to if (isJoined) "joined" else "not_joined"
                )
            )
        }
    }

    suspend fun trackListOfChallengesScreen() {
        withContext(dispatcher) {
            tracker.trackScreenView(context, "challenges_list")
        }
    }

    suspend fun trackClickJoinChallenge(
        challenge: Challenge,
        source: String,
        trigger: String
    ) {
        withContext(dispatcher) {
            tracker.trackFeatureInteractionEvent("Challenges", "join challenge")
            tracker.trackAdjustEvent("Challenge_Join", mapOf("challenge_slug" to challenge.slug))

            // This mapping differs from the one in trackChallengeView: "OVERVIEW" becomes
            // "challenge_detail" here, not "community_tab". "organic" maps to itself, which gives
            // the same result as the else branch.
            val screenSource = when (source) {
                "OVERVIEW" -> "challenge_detail"
                "organic" -> "organic"
                "DEEP_LINKING" -> "deep_link"
                "PROMOTION" -> "progress_promotion_view"
                else -> source
            }

            tracker.trackInteractionEvent(
                context,
                "click.join",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challenge.id,
                    "ui_trigger" to trigger,
                    "ui_source" to screenSource,
                    "ui_challenge_state" to if (EventsFormatter.isEventOngoing(
                            challengeFormatter,
                            challenge.localizedStartTime,
                            challenge.localizedEndTime
                        )
                    ) {
                        "in_progress"
                    } else {
                        "upcoming"
                    }
                )
            )
        }
    }

    suspend fun trackClickListOfChallenges() {
        withContext(dispatcher) {
            // The source is fixed to "community_tab", because this event takes no caller input
            // besides the call itself.
            tracker.trackInteractionEvent(
                context,
                "click.challenge_list",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_source" to "community_tab"
                )
            )
        }
    }

    suspend fun trackClickLeaveChallenge(challenge: Challenge) {
        withContext(dispatcher) {
            tracker.trackInteractionEvent(
                context,
                "click.leave",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challenge.id,
                    "ui_challenge_state" to if (EventsFormatter.isEventOngoing(
                            challengeFormatter,
                            challenge.localizedStartTime,
                            challenge.localizedEndTime
                        )
                    ) {
                        "in_progress"
                    } else {
                        "upcoming"
                    }
                )
            )
        }
    }

    suspend fun trackClickAbout(challenge: Challenge) {
        withContext(dispatcher) {
            tracker.trackInteractionEvent(
                context,
                "click.learn_more",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_source" to "challenge_detail",
                    "ui_challenge_id" to challenge.id,
                    "ui_signup_status" to if (challenge.hasGroup()) "joined" else "not_joined"
                )
            )
        }
    }

    suspend fun trackClickGetStarted(challenge: Challenge) {
        withContext(dispatcher) {
            tracker.trackInteractionEvent(
                context,
                "click.start_first_activity",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challenge.id
                )
            )
        }
    }

    suspend fun trackClickShareChallenge(challenge: Challenge, trigger: String) {
        withContext(dispatcher) {
            // Only an exact "share_icon" logs "share challenge". Every other trigger, including an
            // empty string, logs "invite followers", while the raw trigger is still sent below.
            if (trigger == "share_icon") {
                tracker.trackFeatureInteractionEvent("Challenges", "share challenge")
            } else {
                tracker.trackFeatureInteractionEvent("Challenges", "invite followers")
            }

            tracker.trackInteractionEvent(
                context,
                "click.share_challenge_details",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challenge.id,
                    "ui_trigger" to trigger
                )
            )
        }
    }

    suspend fun trackClickOnCampaignCard(challengeId: String, index: Int) {
        withContext(dispatcher) {
            tracker.trackInteractionEvent(
                context,
                "click.campaign_card",
                trackingAppName,
                interactionParams = mapOf(
                    "ui_challenge_id" to challengeId,
                    "ui_card_index" to "card_$index"
                )
            )
        }
    }

    suspend fun trackClickCountryLeaderboard(challenge: Challenge) {
        withContext(dispatcher) {
            // The three leaderboard methods differ only in the trigger they pass. Each one runs
            // the non-suspending helper on the dispatcher.
            trackClickLeaderboard(challenge, "country_ranking")
        }
    }

    suspend fun trackClickParticipantLeaderboard(challenge: Challenge) {
        withContext(dispatcher) {
            trackClickLeaderboard(challenge, "leaderboard")
        }
    }

    suspend fun trackClickGlobalLeaderboard(challenge: Challenge) {
        withContext(dispatcher) {
            trackClickLeaderboard(challenge, "global_ranking")
        }
    }

    suspend fun notifyCrmUserJoined(challenge: Challenge) {
        withContext(dispatcher) {
            // This method only sends the CRM event; it records no analytics event.
            crmManager.sendEvent(CrmUserJoinedEvent(challenge.id))
        }
    }

    /**
     * This helper does not suspend and does not switch dispatchers, so a direct caller in this
     * module runs the tracker calls on its current thread. It uses the fixed interaction type
     * "social_leaderboard" instead of trackingAppName and the fixed source "event_leaderboard".
     */
    internal fun trackClickLeaderboard(challenge: Challenge, trigger: String) {
        // The feature interaction is recorded before the interaction event, so both are sent for
        // every leaderboard trigger.
        tracker.trackFeatureInteractionEvent("Challenges", "click leaderboard")
        val challengeId = challenge.id
        val signupStatus = if (challenge.hasGroup()) "joined" else "not_joined"
        val challengeState =
            if (EventsFormatter.isEventOngoing(
                    challengeFormatter,
                    challenge.localizedStartTime,
                    challenge.localizedEndTime
                )
            ) {
                "in_progress"
            } else {
                "upcoming"
            }
        tracker.trackInteractionEvent(
            context,
            "click.leaderboard",
            "social_leaderboard",
            interactionParams = mapOf(
                "ui_source" to "event_leaderboard",
                "ui_trigger" to trigger,
                "ui_challenge_id" to challengeId,
                "ui_signup_status" to signupStatus,
                "ui_challenge_state" to challengeState
            )
        )
    }

    suspend fun trackPromotedChallengeClick(
        category: String,
        source: String,
        challengeId: String
    ) {
        withContext(dispatcher) {
            // The interaction type is the caller's category, not trackingAppName, so the caller
            // decides how the click is grouped.
            tracker.trackInteractionEvent(
                context,
                interactionName = "click.content_card",
                interactionType = category,
                interactionParams = mapOf(
                    "ui_source" to source,
                    "ui_container" to "challenge_promotion",
                    "ui_challenge_id" to challengeId
                )
            )
        }
    }

    suspend fun trackPromotedChallengeDismiss(source: String, challengeId: String) {
        withContext(dispatcher) {
            // Unlike the promoted click above, the dismiss event uses trackingAppName as its
            // interaction type. Both events share the container "challenge_promotion".
            tracker.trackInteractionEvent(
                context,
                interactionName = "click.dismiss_content_card",
                interactionType = trackingAppName,
                interactionParams = mapOf(
                    "ui_source" to source,
                    "ui_container" to "challenge_promotion",
                    "ui_challenge_id" to challengeId
                )
            )
        }
    }
}
