/*
 * Query interface with transactions, like PropertyQueries but scoped by user id: reads one
 * UserDependentProperty or writes a non-null value.
 */
package com.dradatro.android.properties

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserDependentPropertyQueries : Transacter {
    fun get(userId: String, key: String): Query<UserDependentProperty>

    fun upsertUserProperty(
        userId: String,
        key: String,
        value: String
    )
}
