/*
 * Stores a string list as one JSON array in a text column.
 */
package com.dradatro.android.sport.activities.repo.local

import com.squareup.sqldelight.ColumnAdapter

class ListFeatureAdapter :
    ColumnAdapter<List<String>, String> {

    /**
     * The cast checks no elements; Gson returns JSON strings as String, which is all encode
     * writes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun decode(databaseValue: String): List<String> =
        gson.fromJson(databaseValue, List::class.java) as List<String>

    override fun encode(value: List<String>): String = gson.toJson(value)
}
