/*
 * Turns bookmark-related UI events into usage analytics calls, one per recognised event type, each
 * sent with the same workout tab screen name. Events arrive through a shared flow that subscribeTo
 * collects, and each matched event is reported on the IO dispatcher. Workout starts go through
 * trackWorkoutStarted, which can also be called directly and returns without waiting for the
 * report.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.tracking

import android.content.Context
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks.BookmarkedWorkoutsTabViewModel
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkWorkoutTracker {
    /**
     * The context, tracker and dispatcher are looked up from global singletons when the tracker is
     * constructed, so those singletons must already be set up.
     */
    private val context: Context = Locator.instance.appContext
    private val commonTracker: CommonTracker =
        ProjectConfiguration.getInstance<ProjectConfiguration>().trackingReporter
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * A shared flow never completes, so this call returns only when its coroutine is cancelled or
     * a handler throws.
     */
    suspend fun subscribeTo(flow: SharedFlow<BaseBookmarkWorkoutEvent>) {
        flow.collect { event ->
            when (event) {
                is BookmarkedWorkoutsTabViewModel.Event.ShowWorkoutDetails -> {
                    // A null id is sent as an empty string, so the ui_workout_id key is always
                    // present in the parameters.
                    val uiWorkoutId: String = event.workoutId ?: ""
                    // withContext suspends the collector until the report finishes, so events are
                    // reported one at a time, in the order they arrive.
                    withContext(dispatcher) {
                        commonTracker.trackUsageInteractionWithParams(
                            context,
                            "click.bookmarked_workout_view",
                            "workout_tab",
                            mapOf("ui_workout_id" to uiWorkoutId),
                        )
                    }
                }

                is BookmarkedWorkoutsTabViewModel.Event.ViewList -> {
                    // For this event, and for unbookmarking, the source is non-null, so its
                    // tracking name is sent directly.
                    val source: BookmarkWorkoutTrackingConstants.UiSource = event.uiSource
                    withContext(dispatcher) {
                        commonTracker.trackUsageInteractionWithParams(
                            context,
                            "click.bookmarked_workouts_list_view",
                            "workout_tab",
                            mapOf(
                                "ui_source" to
                                        source.trackingName,
                            ),
                        )
                    }
                }

                is BookmarkWorkoutEvent.UnbookmarkWorkout -> {
                    val workoutId: String = event.workoutId
                    val source: BookmarkWorkoutTrackingConstants.UiSource = event.uiSource
                    withContext(dispatcher) {
                        commonTracker.trackUsageInteractionWithParams(
                            context,
                            "click.unbookmark_workout",
                            "workout_tab",
                            mapOf(
                                "ui_workout_id" to workoutId,
                                "ui_source" to source.trackingName,
                            ),
                        )
                    }
                }

                is BookmarkWorkoutEvent.BookmarkWorkout -> {
                    // As for a detail view, a missing id or source is sent as an empty string.
                    val workoutId: String = event.workoutId ?: ""
                    // The source is nullable here, and orEmpty sends an empty ui_source when it is
                    // null.
                    val source: BookmarkWorkoutTrackingConstants.UiSource? = event.uiSource
                    withContext(dispatcher) {
                        commonTracker.trackUsageInteractionWithParams(
                            context,
                            "click.bookmark_workout",
                            "workout_tab",
                            mapOf(
                                "ui_workout_id" to workoutId,
                                "ui_source" to source?.trackingName.orEmpty(),
                            ),
                        )
                    }
                }

                is BookmarkWorkoutEvent.StartWorkout -> {
                    // Unlike the other branches, this one does not wait for the report. The
                    // collector moves straight on to the next event.
                    trackWorkoutStarted(event.workoutId)
                }

                else -> {}
            }
        }
    }

    /**
     * Unlike the branches in subscribeTo, this takes a non-null id and sends no ui_source.
     */
    internal fun trackWorkoutStarted(workoutId: String) {
        // The launch in GlobalScope is tied to no caller, so the report still runs if the calling
        // coroutine is cancelled.
        GlobalScope.launch(dispatcher) {
            commonTracker.trackUsageInteractionWithParams(
                context,
                "click.bookmarked_workout_started",
                "workout_tab",
                mapOf("ui_workout_id" to workoutId),
            )
        }
    }
}
