/*
 * Workout tab sections; config entries match each name after snake-case conversion.
 */
package com.dradatro.android.results.features.main.workoutstab

enum class WorkoutTabItem {
    LatteTrainingPlans,
    SuggestedWorkout,
    GuidedWorkouts,
    FeaturedWorkouts,
    WorkoutCreator,
    TrendingWorkouts,
    TimeConstrainedWorkouts,
    AccessAll
}
