/*
 * Carries exercise filter settings on a QueryMap keyed filter; updatedAtGreaterThan starts at
 * zero, while type and unscoped have fixed defaults.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class ExerciseFilterQuery : QueryMap() {
    override fun getKey() = "filter"

    @field:QueryMapName("updated_at.gt")
    var updatedAtGreaterThan = 0L

    var type = "exercise_surrogate"
    var unscoped = true
}
