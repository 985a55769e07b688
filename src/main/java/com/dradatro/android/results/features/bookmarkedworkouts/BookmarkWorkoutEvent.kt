/*
 * Sealed set of bookmark actions: bookmark a workout, unbookmark one, or start one. Each carries
 * the workout id, and the two bookmark changes also carry the UI source for tracking.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType

sealed class BookmarkWorkoutEvent : BaseBookmarkWorkoutEvent() {
    /**
     * Unlike UnbookmarkWorkout, both the id and the source may be null here.
     */
    class BookmarkWorkout(
        val workoutId: String?,
        workoutType: WorkoutListWorkoutType,
        val uiSource: BookmarkWorkoutTrackingConstants.UiSource?
    ) : BookmarkWorkoutEvent()

    class UnbookmarkWorkout(
        val workoutId: String,
        val uiSource: BookmarkWorkoutTrackingConstants.UiSource
    ) : BookmarkWorkoutEvent()

    class StartWorkout(val workoutId: String) : BookmarkWorkoutEvent()
}
