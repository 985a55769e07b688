/*
 * Reports that a workout was finished on the workout creator details screen as a "click.finished"
 * interaction event, passing the caller's properties through the adapter's results tracker.
 */
package com.dradatro.android.results.features.workout.adapters

class TrackWorkoutCreatorWorkoutCompleted(
    private val adapter: WorkoutTrackingAdapter,
    private val properties: Map<String, String>
) {
    suspend fun track() {
        adapter.resultsTracker.trackInteractionEvent(
            adapter.context,
            "click.finished",
            "workout_creator_details",
            properties
        )
    }
}
