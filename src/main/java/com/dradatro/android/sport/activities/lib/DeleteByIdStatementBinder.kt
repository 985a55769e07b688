/*
 * Fills parameter index 1 of a prepared SQL statement with the stored id string when invoked.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteByIdStatementBinder(private val id: String) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, id)
  }
}
