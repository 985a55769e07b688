/*
 * True only when column 0 is exactly 1; 0 or 2 yields false, and NULL throws.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal object IsDirtyMapper : Function1<SqlCursor, Boolean> {
    override fun invoke(cursor: SqlCursor): Boolean = cursor.getLong(0)!! == 1L
}
