package com.dradatro.android.results.features.workout

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Only reads are declared here; inserts and deletes live on WorkoutQueries and
 * SoldaVikQueries.
 */
interface BaseWorkoutQueries : Transacter {
    fun count(): Query<Long>

    fun selectById(id: String): Query<DbBaseWorkout>

    fun selectByIds(ids: Collection<String>): Query<DbBaseWorkout>
}
