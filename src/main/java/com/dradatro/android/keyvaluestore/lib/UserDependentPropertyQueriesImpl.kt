/*
 * Runs statements against UserDependentProperty, where each key is scoped to a userId.
 * upsertUserProperty writes a row and notifies the registered queries. get returns a Query that
 * selects one user's row for one key when executed.
 */
package com.dradatro.android.keyvaluestore.lib

import com.dradatro.android.properties.UserDependentProperty
import com.dradatro.android.properties.UserDependentPropertyQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

import java.util.concurrent.CopyOnWriteArrayList

internal class UserDependentPropertyQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserDependentPropertyQueries {
  public val getQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val insertQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns arrive in table order: _id, userId, key, value. Only value may be null, so only that
   * column skips the non-null assertion.
   */
  public override fun `get`(userId: String, key: String): Query<UserDependentProperty> =
      GetQuery(userId, key) { cursor ->
    UserDependentProperty(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public override fun upsertUserProperty(
    userId: String,
    key: String,
    `value`: String
  ) {
    // The column list omits _id, so SQLite assigns it. Under the table's conflict rule, writing
    // ("u1", "lang", "fr") and then ("u1", "lang", "de") deletes the first row and inserts the
    // second, rather than updating the first in place.
    driver.execute(-486187007,
        """
        |INSERT OR REPLACE INTO UserDependentProperty(userId, key, value)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, userId)
          bindString(2, key)
          bindString(3, value)
        }
    // Every query in both lists is notified. Any listening get query therefore re-runs, even one
    // whose userId or key differs from the row just written.
    notifyQueries(-486187007) { database.userDependentPropertyQueries.getQueries +
        database.userDependentPropertyQueries.insertQueries}
  }

  inner class GetQuery<out T : Any>(
    public val userId: String,
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getQueries, mapper) {
    /**
     * Both parameters are bound, so the query matches at most one row under the UNIQUE constraint.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-317177793,
        """
        |SELECT * FROM UserDependentProperty
        |WHERE userId = ?
        |AND key = ?
        """.trimMargin(), 2) {
          bindString(1, userId)
          bindString(2, key)
        }

    public override fun toString(): String = "UserDependentProperty.sq:get"
  }
}
