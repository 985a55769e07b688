/*
 * Reports a guided workout's video player actions (play, pause, cancel, timeline seek, casting on
 * or off) to the results tracker. Each method launches a GlobalScope coroutine on the IO
 * dispatcher, so callers never wait for the tracker, and the events are not tied to any screen's
 * lifecycle. Play and pause share the playing flag, so those events alternate. Cancel, seek and
 * casting events neither read nor change that flag.
 */
package com.dradatro.android.results.features.soldavik.tracking

import android.app.Application

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.DradatroResultsTracker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoPlaybackTracker(private val context: Application) {

    /**
     * Fetched once when the instance is built and reused for every event.
     */
    private val tracker: DradatroResultsTracker = ResultsTrackingHelper.getTracker()
    // Keeps play and pause events from being reported twice in a row
    private var playing = false

    fun trackPlaybackStarted(videoPosition: Long, workoutId: String) {
        // Checking and setting the flag inside one lock on this instance lets only one of two
        // concurrent start calls pass; for example start, start, pause sends one play and one
        // pause.
        synchronized(this) {
            if (playing) return
            playing = true
        }
        // The coroutine is launched after the lock is released, so the lock covers only the flag.
        GlobalScope.launch(RtDispatchers.io) {

            tracker.trackEvent(context,
                "click.play",
                "guided_workouts",
                mapOf<String, String>(
                    "ui_workout_id" to workoutId,
                    "ui_time_elapsed" to videoPosition.toString()
                )
            )
        }
    }

    fun trackPlaybackPaused(videoPosition: Long, workoutId: String) {
        synchronized(this) {
            // A pause while the flag is false, including before any start, is dropped.
            if (!playing) return
            playing = false
        }
        GlobalScope.launch(RtDispatchers.io) {

            tracker.trackEvent(context,
                "click.pause",
                "guided_workouts",
                mapOf<String, String>(
                    "ui_workout_id" to workoutId,
                    "ui_time_elapsed" to videoPosition.toString()
                )
            )
        }
    }

    /**
     * A null reason sends "not_set" for both the reason and the other-text field; the playing flag
     * is left as it is.
     */
    fun trackPlaybackAborted(workoutId: String, videoPosition: Long, reason: WorkoutCancellationReason?) {
        GlobalScope.launch(RtDispatchers.io) {
            tracker.trackEvent(context,
                "click.cancel",
                "guided_workout_cancelled",
                mapOf<String, String>(
                    "ui_workout_id" to workoutId,
                    "ui_time_elapsed" to videoPosition.toString(),
                    "ui_cancellation_reason" to (reason?.reason ?: "not_set"),
                    "ui_other_text_entry" to (reason?.sanitizedOtherText ?: "not_set")
                )
            )
        }
    }

    fun trackPlaybackSeeked(videoPositionA: Long, videoPositionB: Long, workoutId: String) {
        GlobalScope.launch(RtDispatchers.io) {
            // Seeks starting at zero or ending where they began are not reported
            if (videoPositionA == 0L || videoPositionA == videoPositionB) return@launch

            tracker.trackEvent(context,
                "scroll.timeline",
                "guided_workouts",
                mapOf<String, String>(
                    "ui_workout_id" to workoutId,
                    "ui_scrolled_from" to videoPositionA.toString(),
                    "ui_scrolled_to" to videoPositionB.toString()
                )
            )
        }
    }

    fun trackCastingStarted() {
        GlobalScope.launch(RtDispatchers.io) {
            // Uses the two-argument trackEvent, with no context or parameter map.
            tracker.trackEvent("Cast Guided Workout", "enable")
        }
    }

    fun trackCastingEnded() {
        GlobalScope.launch(RtDispatchers.io) {
            tracker.trackEvent("Cast Guided Workout", "disable")
        }
    }
}
