/*
 * Defines a closed set of failure kinds for featured workouts, so callers can tell them apart by
 * type alone.
 */
package com.dradatro.android.results.features.main.workoutstab.repo

sealed class FeaturedWorkoutException : Exception() {
    class NoFeaturedWorkoutAvailable : FeaturedWorkoutException()
    class StandaloneWorkoutDownloadFailed : FeaturedWorkoutException()
    class DatabaseUpdateFailed : FeaturedWorkoutException()
}
