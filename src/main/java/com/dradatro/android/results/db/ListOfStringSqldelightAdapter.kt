/*
 * Stores a list of strings in one text column as comma-joined values, and reads an empty column
 * back as an empty list.
 */
package com.dradatro.android.results.db

import com.squareup.sqldelight.ColumnAdapter

internal class ListOfStringSqldelightAdapter : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String) =
        if (databaseValue.isEmpty()) {
            // Splitting an empty string would give a one-element list holding an empty string.
            listOf()
        } else {
            databaseValue.split(",")
        }

    override fun encode(value: List<String>) = value.joinToString(separator = ",")
}
