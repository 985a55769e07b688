/*
 * Lists the workout list sections, each with a key, an archive key, optional filter tags from the
 * workout constants and an optional title string resource.
 */
package com.dradatro.android.results.features.personalizedworkoutlist

import com.dradatro.android.results.features.workoutv2.WorkoutConstants
import com.dradatro.android.results.lite.R

/**
 * filterTags defaults to an empty list and titleRes to null for sections that set neither.
 */
enum class PersonalizedWorkoutSection(val key: String, val archiveKey: String, val filterTags: List<String> = emptyList(), val titleRes: Int? = null) {
    /**
     * Only section with an empty archive key and no title resource.
     */
    SuggestedWorkouts("suggested_workout", ""),
    FeaturedWorkouts("featured_workouts", "featured_workouts_archive", titleRes = R.string.featured_workouts_screen_title),
    /**
     * Guided and trending sections use the same string as key and archive key.
     */
    GuidedWorkouts("guided_workouts", "guided_workouts", titleRes = R.string.workout_tab_video_workouts_title),
    TrendingWorkouts("trending_workouts", "trending_workouts", WorkoutConstants.highlightedWorkoutKeys, R.string.workout_tab_trending_workouts_title),
    TimeLimitWorkouts("time_constrained_workouts", "workouts_under_15_minutes", WorkoutConstants.recommendedWorkoutKeys, R.string.workout_tab_workouts_below_15_minutes_title),
}
