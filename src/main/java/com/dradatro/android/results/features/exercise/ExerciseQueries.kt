/*
 * Query contract over stored LocalExercise rows. It offers lookups by one id, several ids, locale
 * or category, name-only projections, a row count, and insert and delete operations, with
 * Transacter for grouping them.
 */
package com.dradatro.android.results.features.exercise

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ExerciseQueries : Transacter {
    fun selectById(id: String): Query<LocalExercise>

    fun selectNameById(id: String): Query<String>

    fun selectNamesByIds(id: Collection<String>): Query<SelectExerciseNamesByIds>

    fun count(): Query<Long>

    fun insert(exercise: LocalExercise)

    fun deleteById(id: String)

    fun deleteAll()

    fun selectAll(): Query<LocalExercise>

    fun selectByLocale(locale: String): Query<LocalExercise>

    fun selectByCategory(category: String): Query<LocalExercise>

    fun selectByIds(ids: Collection<String>): Query<LocalExercise>
}
