/*
 * Stores a list of strings in one text column, joined and split on commas.
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.squareup.sqldelight.ColumnAdapter

internal class ListOfStringsSqldelightAdapter : ColumnAdapter<List<String>, String> {

    override fun decode(databaseValue: String): List<String> {
        // Empty text becomes an empty list, so a list holding only one empty string also reads
        // back empty.
        return if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",")
    }

    override fun encode(value: List<String>): String {
        return value.joinToString(separator = ",") {
            // A comma inside a value would be read back as a separator and split it in two, so it
            // aborts the whole encode.
            if (it.contains(',')) throw IllegalArgumentException("Values passed to encode should NOT contain any commas")
            else it
        }
    }
}
