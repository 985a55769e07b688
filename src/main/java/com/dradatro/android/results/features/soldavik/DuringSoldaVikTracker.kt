/*
 * Reports guided-workout playback and casting events to an analytics tracker. Each call launches a
 * fire-and-forget coroutine on a background dispatcher and returns its Job. Start and pause share
 * the playbackStarted flag, so their reports alternate: a start is reported only while the flag is
 * false, and a pause only while it is true. Abort, seek and casting calls neither read nor change
 * the flag. Elapsed times and seek positions go out as strings in a parameter map.
 */
package com.dradatro.android.results.features.soldavik

import android.app.Application
import android.util.Log
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.results.util.DradatroResultsTracker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "DuringSoldaVikTracker"

/**
 * Both parameters have defaults: the application instance and the trial ruleset's tracking
 * reporter. The class can therefore be built with no arguments, and passing either argument
 * replaces that default.
 */
class DuringSoldaVikTracker(
    val application: Application = ResultsApplication.getInstance(),
    val resultsTracker: DradatroResultsTracker = SevenDayTrialRuleset.getTrackingReporter()
) {

    // Set while playback runs; keeps start and pause events from being tracked twice
    internal var playbackStarted = false

    fun trackPlaybackStarted(workoutId: String, time: Long): Job =
        GlobalScope.launch(RtDispatchers.background) {
            // A repeated start before any pause is dropped; for example, start, start, pause
            // reports one play and one pause.
            if (!playbackStarted) {
                playbackStarted = true
                Log.d(TAG, "Playback started")
                resultsTracker.trackAdjustUsageInteractionEvent(
                    application, "click.play", "guided_workouts",
                    mapOf(
                        "ui_workout_id" to workoutId,
                        "ui_time_elapsed" to time.toString()
                    )
                )
            }
        }

    fun trackCastingEnded(): Job =
        GlobalScope.launch(RtDispatchers.background) {
            Log.d(TAG, "Casting disabled")
            resultsTracker.trackFeatureInteractionEvent("Cast Guided Workout", "disable")
        }

    fun trackCastingStarted(): Job =
        GlobalScope.launch(RtDispatchers.background) {
            Log.d(TAG, "Casting enabled")
            resultsTracker.trackFeatureInteractionEvent("Cast Guided Workout", "enable")
        }

    /**
     * The flag is left as it is here, so a pause after an abort is still reported if a start came
     * before it.
     */
    fun trackPlaybackAborted(
        workoutId: String,
        time: Long,
        cancellationReason: WorkoutCancellationReason?
    ): Job =
        GlobalScope.launch(RtDispatchers.background) {
            Log.d(TAG, "Playback aborted")
            resultsTracker.trackAdjustUsageInteractionEvent(
                application, "click.cancel", "guided_workout_cancelled",
                mapOf(
                    "ui_workout_id" to workoutId,
                    "ui_time_elapsed" to time.toString(),
                    "ui_cancellation_reason" to (cancellationReason?.reason ?: "not_set"),
                    "ui_other_text_entry" to (cancellationReason?.sanitizedOtherText ?: "not_set")
                )
            )
        }

    fun trackPlaybackPaused(workoutId: String, time: Long): Job =
        GlobalScope.launch(RtDispatchers.background) {
            // A pause with no reported start before it is ignored, which also makes a second pause
            // in a row a no-op.
            if (playbackStarted) {
                playbackStarted = false
                Log.d(TAG, "Playback paused")
                resultsTracker.trackAdjustUsageInteractionEvent(
                    application, "click.pause", "guided_workouts",
                    mapOf(
                        "ui_workout_id" to workoutId,
                        "ui_time_elapsed" to time.toString()
                    )
                )
            }
        }

    fun trackPlaybackSeeked(old: Long, new: Long, workoutId: String): Job =
        GlobalScope.launch(RtDispatchers.background) {
            // Seeks from position 0 and seeks that don't move are skipped. For example, old=0 and
            // new=5000 is not sent, old=3000 and new=3000 is not sent, and old=3000 and new=5000
            // is sent.
            if (old != 0L && old != new) {
                Log.d(TAG, "onSeekPositionChanged from $old to $new")
                resultsTracker.trackAdjustUsageInteractionEvent(
                    application, "scroll.timeline", "guided_workouts",
                    mapOf(
                        "ui_workout_id" to workoutId,
                        "ui_scrolled_from" to old.toString(),
                        "ui_scrolled_to" to new.toString()
                    )
                )
            }
        }
}
