package com.dradatro.android.results.util

import android.database.Cursor

/**
 * Always closes the cursor; mapper gets the same cursor per row, so copy values out.
 */
fun <T> Cursor.mapToList(mapper: (Cursor) -> T): List<T> = use { cursor ->
    // yields the cursor on each row until it can not move any further
    generateSequence {
        if (cursor.moveToNext()) {
            cursor
        } else {
            null
        }
    }.map(mapper).toList()
}
