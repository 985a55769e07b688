/*
 * Supplies the statement's first parameter: invoking it binds the stored id string at index 1
 * only.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SetSuccessfulUploadedStatementBinder(
  private val id: String
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, id)
  }
}
