/*
 * Query filter for fetching one owner's workout lists, optionally only those updated after a
 * timestamp. Each field's QueryMapName gives its parameter name.
 */
package com.dradatro.android.network.workouts.data.workoutlists

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

/**
 * The provider defaults to "dradatro" and updatedAtGreaterThan defaults to 0, so callers need to
 * supply only ownerUserId.
 */
data class WorkoutListFilter(

    @QueryMapName(value = "~owner_user_id")
    var ownerUserId: String,

    @QueryMapName(value = "~owner_content_provider_id")
    var ownerContentProviderId: String = "dradatro",

    @QueryMapName(value = "updated_at.gt")
    var updatedAtGreaterThan: Long = 0

) : QueryMap() {

    override fun getKey(): String {
        return "filter"
    }
}
