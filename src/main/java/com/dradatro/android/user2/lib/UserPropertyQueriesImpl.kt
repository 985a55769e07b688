/*
 * Reads and writes key and value properties that belong to whichever User row has isActive = 1.
 * The two reads register their listeners in their own copy-on-write lists, so those lists can be
 * iterated while listeners are added or removed. insertProperty writes the row and then notifies
 * listeners in both this object's lists and the user queries' lists, which it reaches through
 * database.
 */
package com.dradatro.android.user2.lib

import com.dradatro.android.user2.persistence.UserProperty
import com.dradatro.android.user2.persistence.UserPropertyQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

internal class UserPropertyQueriesImpl(
  val database: DatabaseImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), UserPropertyQueries {
  public val selectAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val selectPropertyQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val insertQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns come in table order: userId, value, key. Only value may be null; the !! on the others
   * throws if a NULL is read.
   */
  public override fun selectPropertyOfActiveUser(key: String): Query<UserProperty> =
      SelectPropertyOfActiveUserQuery(key) { cursor ->
    UserProperty(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  /**
   * With no active user, the subquery yields NULL and userId = NULL matches nothing, so the result
   * is empty.
   */
  public override fun selectAllOfActiveUser(): Query<UserProperty> = Query(-972149802,
      selectAllQueries, driver, "UserProperty.sq", "selectAllOfActiveUser",
      "SELECT * FROM UserProperty\nWHERE userId = (SELECT userId FROM User WHERE isActive = 1)") {
      cursor ->
    UserProperty(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  public override fun insertProperty(key: String, value: String?): Unit {
    // If no user is active, userId would be NULL, which the NOT NULL column rejects, so the
    // statement fails. Otherwise the schema trigger also marks the active user dirty.
    driver.execute(-1054114619, """INSERT OR REPLACE INTO UserProperty(userId, key, value)
    |VALUES ((SELECT userId FROM User WHERE isActive = 1), ?, ?)""".trimMargin(), 2) {
        bindString(1, key)
        bindString(2, value)
    }
    // The lambda builds the combined listener list only when notification runs, after the write
    // has finished.
    notifyQueries(-1054114619, {database.userQueries.insertQueries +
        (database.userPropertyQueries.insertQueries + (database.userQueries.selectActiveQueries +
        (database.userPropertyQueries.selectAllQueries +
        database.userPropertyQueries.selectPropertyQueries)))})
  }

  /**
   * Stores the key so that every re-execution, such as after a notification, binds the same key
   * again.
   */
  private inner class SelectPropertyOfActiveUserQuery<out T : Any>(
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectPropertyQueries, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(-1524156080, """SELECT * FROM UserProperty
    |WHERE userId = (SELECT userId FROM User WHERE isActive = 1)
    |AND key = ?""".trimMargin(), 1) {
        bindString(1, key)
    }

    override fun toString(): String = "UserProperty.sq:selectPropertyOfActiveUser"
  }
}
