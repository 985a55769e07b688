/*
 * Declares the SoldaVik table's operations: lazy Query reads by id or key, plus insert and single
 * or bulk delete, all groupable in Transacter transactions.
 */
package com.dradatro.android.results.features.workout

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SoldaVikQueries : Transacter {
    fun selectById(id: String): Query<DbSoldaVik>

    fun deleteAll()

    fun deleteById(id: String)

    fun selectByKey(key: String): Query<DbSoldaVik>

    fun insert(workout: DbSoldaVik)
}
