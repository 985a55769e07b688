/*
 * Records analytics events for the virtual race screens by passing fixed event names and property
 * maps to CommonTracker. Each suspend method switches to the IO dispatcher with withContext before
 * calling the tracker, and it returns only after those calls finish. Two methods live in the
 * companion object as @JvmStatic functions that take a tracker instance. Through it they reach the
 * private dispatcher, commonTracker and appContext, and they share getEventState with the instance
 * methods.
 */
package com.dradatro.android.races.tracking

import android.content.Context
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RacesTracker(
    context: Context,
    private val commonTracker: CommonTracker,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Only the application context is kept, so the context given to the constructor is not
     * retained. This context goes into every trackInteractionEvent call.
     */
    private val appContext = context.applicationContext

    suspend fun trackClickLeaderboard(): Unit = withContext(dispatcher) {
        commonTracker.trackFeatureInteractionEvent("Virtual Races", "click leaderboard")
    }

    /**
     * The card index is sent as a prefixed string, so a cardIndex of 2 becomes "card_2".
     */
    suspend fun trackClickOnCampaignCard(eventId: String, cardIndex: Int): Unit = withContext(dispatcher) {
        commonTracker.trackInteractionEvent(
                appContext,
                "click.campaign_card",
                "race.event",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_card_index" to "card_$cardIndex"
                )
        )
    }

    /**
     * ui_event_state comes from getEventState: true gives "in_progress" and false gives
     * "upcoming".
     */
    suspend fun trackClickOnLeaveRace(eventId: String, isRaceInProgress: Boolean): Unit = withContext(dispatcher) {
        commonTracker.trackInteractionEvent(
                appContext,
                "click.leave",
                "race.event",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_event_state" to getEventState(isRaceInProgress)
                )
        )
    }

    suspend fun trackClickTrainingPlans(eventId: String): Unit = withContext(dispatcher) {
        commonTracker.trackInteractionEvent(
            appContext,
            "click.virtual_races_explore_training_plans",
            "race.event",
            mapOf("ui_event_id" to eventId)
        )
    }

    suspend fun trackInvitePeople(): Unit = withContext(dispatcher) {
        commonTracker.trackFeatureInteractionEvent("Virtual Races", "invite followers")
    }

    /**
     * The boolean is sent as the string "true" or "false", because the property map holds only
     * strings.
     */
    suspend fun trackSetWorkoutGoalForRace(eventId: String, workoutGoalSet: Boolean): Unit = withContext(dispatcher) {
        commonTracker.trackInteractionEvent(
                appContext,
                "click.set_virtual_race_workout_goal",
                "race.event",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_workout_goal_set" to workoutGoalSet.toString()
                )
        )
    }

    suspend fun trackShareRace(): Unit = withContext(dispatcher) {
        commonTracker.trackFeatureInteractionEvent("Virtual Races", "share race event")
    }

    /**
     * Sends two events in order: first the interaction event with ui_source "event_details", then
     * the feature event "share success".
     */
    suspend fun trackShareSuccess(eventId: String): Unit = withContext(dispatcher) {
        commonTracker.trackInteractionEvent(
                appContext,
                "click.share_success",
                "race.event",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "event_details"
                )
        )
        commonTracker.trackFeatureInteractionEvent("Virtual Races", "share success")
    }

    companion object {
        @JvmStatic
        suspend fun trackRaceView(tracker: RacesTracker, eventId: String): Unit = withContext(tracker.dispatcher) {
            tracker.commonTracker.trackFeatureInteractionEvent("Virtual Races", "view details")
            tracker.commonTracker.trackInteractionEvent(
                tracker.appContext,
                "view.event",
                "race.event",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "community_tab"
                )
            )
        }

        @JvmStatic
        suspend fun trackClickOnJoinRace(tracker: RacesTracker, eventId: String, raceSlug: String, isRaceInProgress: Boolean): Unit = withContext(tracker.dispatcher) {
            // Sends three events in order: an Adjust event "VRjoin" carrying the race slug, then
            // the feature event, then the "click.join" interaction with the event state and
            // source.
            tracker.commonTracker.trackAdjustEvent("VRjoin", mapOf("race_slug" to raceSlug))
            tracker.commonTracker.trackFeatureInteractionEvent("Virtual Races", "join race event")

            tracker.commonTracker.trackInteractionEvent(
                    tracker.appContext,
                    "click.join",
                    "race.event",
                    mapOf(
                            "ui_event_id" to eventId,
                            "ui_event_state" to getEventState(isRaceInProgress),
                            "ui_source" to "community_tab"
                    )
            )
        }

        /**
         * Maps the in-progress flag to the state label that both the leave and join events use.
         */
        private fun getEventState(isRaceInProgress: Boolean) = if (isRaceInProgress) "in_progress" else "upcoming"
    }
}
