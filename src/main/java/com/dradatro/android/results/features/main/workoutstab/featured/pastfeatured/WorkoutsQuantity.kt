/*
 * Tells GetFeaturedWorkoutsUseCase whether to return every workout or cap the list at a count.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

sealed class WorkoutsQuantity {
    object AllWorkouts : WorkoutsQuantity()

    class LimitedWorkouts(
        val numberWorkouts: Int = 4
    ) : WorkoutsQuantity()
}
