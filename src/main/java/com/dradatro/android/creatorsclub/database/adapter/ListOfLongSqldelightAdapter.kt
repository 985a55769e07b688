/*
 * Stores a list of Long values in one text column as comma-joined numbers, so [10, 20] is written
 * as "10,20".
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.squareup.sqldelight.ColumnAdapter

internal class ListOfLongSqldelightAdapter : ColumnAdapter<List<Long>, String> {

    override fun decode(databaseValue: String): List<Long> {
        // Empty text decodes to an empty list; otherwise the blank token would make toLong throw.
        return if(databaseValue.isEmpty()) emptyList()
        else databaseValue.split(",").map { it.toLong() }
    }

    override fun encode(value: List<Long>): String {
        return value.joinToString(",")
    }
}
