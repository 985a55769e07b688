/*
 * Holds a workout list query filter by owner and by update time, with each field tagged with the
 * query name it maps to.
 */
package com.dradatro.android.network.workouts.sync

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class WorkoutListFilter(
    @QueryMapName("owner.id") var ownerId: String?,
    @QueryMapName("owner.type") var ownerType: String? = "user",
    @QueryMapName("updated_at.gt") var updatedAtGreaterThan: Long = 0L) : QueryMap() {
    override fun getKey(): String {
        return "filter"
    }
}
