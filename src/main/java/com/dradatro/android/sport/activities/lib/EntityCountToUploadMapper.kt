/*
 * Returns column 0 of the current row as a Long; a NULL there throws NullPointerException.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal object EntityCountToUploadMapper : Function1<SqlCursor, Long> {
    override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
