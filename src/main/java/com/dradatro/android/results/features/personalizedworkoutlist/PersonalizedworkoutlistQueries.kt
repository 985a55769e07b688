/*
 * SQLDelight queries over stored list rows, keyed by user and UI section; as a Transacter, calls
 * can share one transaction.
 */
package com.dradatro.android.results.features.personalizedworkoutlist

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PersonalizedworkoutlistQueries : Transacter {
    fun insert(item: DbPersonalizedWorkoutList)

    fun selectByUiSection(uiSection: String, userId: String): Query<DbPersonalizedWorkoutList>

    fun deleteForUser(userId: String)
}
