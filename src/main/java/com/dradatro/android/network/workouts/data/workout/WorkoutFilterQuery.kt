/*
 * Filter parameters for listing workout surrogates, sent under the "filter" key that getKey
 * returns. Annotated fields use the dotted names given in their annotations.
 */
package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class WorkoutFilterQuery : QueryMap() {
    @QueryMapName("updated_at.gt") var updatedAtGreaterThan: Long = 0
    @QueryMapName("owner.id") var ownerId: String = "dradatro"
    @QueryMapName("owner.type") var ownerType: String = "content_provider"
    /**
     * The four surrogate types are sent as one comma-separated string.
     */
    var type: String = listOf(
        "workout_surrogate",
        "video_workout_surrogate",
        "warmup_workout_surrogate",
        "stretching_workout_surrogate")
        .joinToString(",")
    var unscoped: Boolean = true

    override fun getKey(): String {
        return "filter"
    }
}
