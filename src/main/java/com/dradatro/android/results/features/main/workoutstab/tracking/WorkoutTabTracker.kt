/*
 * Sends workout-tab usage-interaction events to a common tracker, each from its own
 * fire-and-forget coroutine on the IO dispatcher. Every method launches in GlobalScope, so callers
 * never wait and events are not cancelled with any screen lifecycle. The no-argument constructor
 * pulls the context, tracker and dispatcher from app-wide helpers. The primary constructor lets
 * them be passed in instead.
 */
package com.dradatro.android.results.features.main.workoutstab.tracking

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WorkoutTabTracker(
    private val context: Context,
    private val tracker: CommonTracker,
    private val ioDispatcher: CoroutineDispatcher
) {

    @Suppress("EXPERIMENTAL_API_USAGE")
    private val scope: CoroutineScope = GlobalScope

    constructor() : this(
        Locator.instance.appContext,
        ResultsTrackingHelper.getTracker(),
        RtDispatchers.io
    )

    fun trackOpenDetailsSuggestedWorkout(workoutId: String) {
        scope.launch(ioDispatcher) {
            tracker.trackUsageInteractionWithParams(
                context,
                "click.suggested_workout_details",
                "workout_tab",
                mapOf("ui_workout_id" to workoutId)
            )
        }
    }

    fun trackOpenWorkoutCreator() {
        scope.launch(ioDispatcher) {
            // The creator is reported under the same click.workout event as collection workouts,
            // but with fixed creator ids and position 1.
            tracker.trackUsageInteractionWithParams(
                context,
                "click.workout",
                "workout_tab",
                mapOf(
                    "ui_workout_id" to "workout_creator_default",
                    "ui_workout_group_id" to "workout_creator",
                    "ui_workout_position" to "1"
                )
            )
        }
    }

    fun trackOpenWorkoutFromCollection(position: Int, workoutId: String, workoutGroupId: String) {
        scope.launch(ioDispatcher) {
            tracker.trackUsageInteractionWithParams(
                context,
                "click.workout",
                "workout_tab",
                mapOf(
                    "ui_workout_id" to workoutId,
                    "ui_workout_group_id" to workoutGroupId,
                    "ui_workout_position" to position.toString()
                )
            )
        }
    }

    fun trackUpNextStartStretching() {
        scope.launch(ioDispatcher) {
            // This event carries no extra parameters, so it uses the plain interaction call rather
            // than the map-based one.
            tracker.trackUsageInteraction(
                context,
                "click.up_next_stretch",
                "workout_tab"
            )
        }
    }
}
