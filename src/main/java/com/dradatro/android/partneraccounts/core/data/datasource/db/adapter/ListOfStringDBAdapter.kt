/*
 * Stores string lists as comma-joined text.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db.adapter

import com.squareup.sqldelight.ColumnAdapter

internal class ListOfStringDBAdapter : ColumnAdapter<List<String>, String> {

    override fun decode(databaseValue: String): List<String> {
        // Empty text gives an empty list, because split alone would return a list holding one
        // empty string.
        return if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",")
    }

    override fun encode(value: List<String>): String = value.joinToString(",")

}
