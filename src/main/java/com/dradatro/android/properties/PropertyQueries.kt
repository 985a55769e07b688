/*
 * Query interface with transactions, reading a Property by key and writing a non-null value for a
 * key.
 */
package com.dradatro.android.properties

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PropertyQueries : Transacter {
    fun get(key: String): Query<Property>

    fun upsertProperty(
        key: String,
        value: String
    )
}
