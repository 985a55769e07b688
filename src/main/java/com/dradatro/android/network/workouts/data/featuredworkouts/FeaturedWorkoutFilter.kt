/*
 * Describes the featured workout filter as a QueryMap whose getKey returns "filter".
 */
package com.dradatro.android.network.workouts.data.featuredworkouts

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class FeaturedWorkoutFilter(
    @QueryMapName("~active")
    var active: Boolean,
    @QueryMapName("workout.type")
    var workoutType: String = "workout,video_workout"
) : QueryMap() {
    override fun getKey(): String =
        "filter"
}
