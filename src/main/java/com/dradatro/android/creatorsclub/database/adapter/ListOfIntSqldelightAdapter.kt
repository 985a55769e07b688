/*
 * Stores a list of integers in one text column as comma-joined numbers, so [1, 2, 3] becomes
 * "1,2,3" and decodes back the same way.
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.squareup.sqldelight.ColumnAdapter

internal class ListOfIntSqldelightAdapter : ColumnAdapter<List<Int>, String> {

    override fun decode(databaseValue: String): List<Int> {
        // Empty text maps to an empty list, since splitting it yields one blank token that toInt
        // would reject.
        return if(databaseValue.isEmpty()) emptyList<Int>()
        else databaseValue.split(",").map { it.toInt() }
    }

    override fun encode(value: List<Int>): String {
        return value.joinToString(",")
    }
}
