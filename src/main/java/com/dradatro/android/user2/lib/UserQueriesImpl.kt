/*
 * Manages the User table: reading the active user, clearing every active flag, setting the active
 * user's dirty flag and upserting a user. Booleans are stored as INTEGER 1 or 0, and null stays
 * SQL NULL. Each write runs its statement and then notifies the listeners of this object's queries
 * and of the property queries. Property reads select by the active user, so they can change with
 * any of these writes.
 */
package com.dradatro.android.user2.lib

import com.dradatro.android.user2.persistence.User
import com.dradatro.android.user2.persistence.UserQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class UserQueriesImpl(
  val database: DatabaseImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), UserQueries {
  public val selectActiveQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val insertQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * A stored 1 maps to true, any other number maps to false, and NULL maps to null. insertUser
   * does not clear other rows, so several users can match.
   */
  public override fun selectActive(): Query<User> = Query(-779007484, selectActiveQueries, driver,
      "User.sq", "selectActive", "SELECT * FROM User WHERE isActive = 1") { cursor ->
    User(
      cursor.getString(0)!!,
      cursor.getLong(1)?.let { it == 1L },
      cursor.getLong(2)?.let { it == 1L }
    )
  }

  public override fun deactivateUser(): Unit  {
    // Clears the flag on every row. After this, the property queries return nothing until some
    // user is made active again.
    driver.execute(-378078015, """UPDATE User SET isActive = 0""", 0)
    notifyQueries(-378078015, {database.userQueries.insertQueries +
        (database.userQueries.selectActiveQueries +
        (database.userPropertyQueries.selectAllQueries +
        database.userPropertyQueries.selectPropertyQueries))})
  }

  public override fun setDirty(isDirty: Boolean?): Unit  {
    // Only rows with isActive = 1 change; with no active user, nothing is updated. A null argument
    // stores NULL.
    driver.execute(-1000113038, """UPDATE User SET isDirty = ? WHERE isActive = 1""", 1) {
        bindLong(1, isDirty?.let { if (it) 1L else 0L })
    }
    notifyQueries(-1000113038, {database.userQueries.insertQueries +
        (database.userQueries.selectActiveQueries +
        (database.userPropertyQueries.selectAllQueries +
        database.userPropertyQueries.selectPropertyQueries))})
  }

  public override fun insertUser(
    userId: String,
    isActive: Boolean?,
    isDirty: Boolean?
  ): Unit  {
    // OR REPLACE on the userId primary key replaces the whole row. For example, insertUser("u",
    // true, null) over an existing "u" leaves isDirty as NULL, not the column default.
    driver.execute(1580582278, """INSERT OR REPLACE INTO User(userId, isActive, isDirty)
    |VALUES (?, ?, ?)""".trimMargin(), 3) {
        bindString(1, userId)
        bindLong(2, isActive?.let { if (it) 1L else 0L })
        bindLong(3, isDirty?.let { if (it) 1L else 0L })
    }
    notifyQueries(1580582278, {database.userQueries.insertQueries +
        (database.userQueries.selectActiveQueries +
        (database.userPropertyQueries.selectAllQueries +
        database.userPropertyQueries.selectPropertyQueries))})
  }
}
