/*
 * Custom workout filter parameters sent as a query map under the "filter" key. By default they ask
 * for the custom_workout type with a zero updated-at lower bound and unscoped set to true.
 */
package com.dradatro.android.network.workouts.data.customworkout

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class CustomWorkoutFilterQuery(

        @QueryMapName("~owner_user_id")
        var ownerUserId: String,

        @QueryMapName("updated_at.gt")
        var updatedAtGreaterThan: Long = 0L,

        var type: String = "custom_workout",

        var id : List<String>? = null,

        var types : List<String>? = null,

        var unscoped : Boolean = true

) : QueryMap() {
    override fun getKey(): String {
        return "filter"
    }
}
