/*
 * Declares the workout table's operations: lazy Query reads by id, id collection or key, plus
 * insert and single or bulk delete, groupable in Transacter transactions.
 */
package com.dradatro.android.results.features.workout

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface WorkoutQueries : Transacter {
    fun selectById(id: String): Query<DbWorkout>

    fun deleteAll()

    fun deleteById(id: String)

    fun selectByIds(ids: Collection<String>): Query<DbWorkout>

    fun selectByKey(key: String): Query<DbWorkout>

    fun insert(workout: DbWorkout)
}
