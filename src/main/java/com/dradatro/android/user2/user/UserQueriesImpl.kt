/*
 * Wraps SQL statements on the User table for a SqlDriver: the two select methods build Query
 * objects that turn each row into a caller-chosen type, and the four write methods run a statement
 * and then notify queries. Each select registers with one of two listener lists. After every
 * write, both lists here and both lists on database.userPropertyQueries are notified, so live
 * queries over users and user properties re-run. Boolean columns are stored as integers: 1 for
 * true, 0 for false and NULL for null.
 */
package com.dradatro.android.user2.user

import com.dradatro.android.user2.persistence.User
import com.dradatro.android.user2.persistence.UserQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class UserQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), UserQueries {
  /**
   * Listener list handed to every selectAll query; the copy-on-write list lets queries be added or
   * removed while a notification is iterating it.
   */
  internal val allQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Same role as allQueries, but for selectActive queries.
   */
  internal val activeQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun <T : Any> selectAll(mapper: (String?, Boolean?, Boolean?) -> T): Query<T> = Query(1490403171,
      allQueries, driver, "User.sq", "selectAll", "SELECT * FROM User") { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getLong(1)?.let { it == 1L },
      cursor.getLong(2)?.let { it == 1L }
    )
  }

  /**
   * Default mapping that packs the three columns into User.Impl in column order.
   */
  override fun selectAll(): Query<User> = selectAll { user_id, is_active, is_dirty ->
    User.Impl(
      user_id,
      is_active,
      is_dirty
    )
  }

  override fun <T : Any> selectActive(mapper: (String?, Boolean?, Boolean?) -> T): Query<T> =
      Query(-779007484, activeQueries, driver, "User.sq", "selectActive",
      "SELECT * FROM User WHERE isActive = 1") { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getLong(1)?.let { it == 1L },
      cursor.getLong(2)?.let { it == 1L }
    )
  }

  override fun selectActive(): Query<User> = selectActive { user_id, is_active, is_dirty ->
    User.Impl(
      user_id,
      is_active,
      is_dirty
    )
  }

  override fun insertUser(
    user_id: String,
    is_active: Boolean?,
    is_dirty: Boolean?
  ) {
    // With INSERT OR REPLACE, a row that conflicts on a unique constraint is replaced instead of
    // raising an error.
    driver.execute(1580582278, """
        |INSERT OR REPLACE INTO User(userId, isActive, isDirty)
        |VALUES (?1, ?2, ?3)
        """.trimMargin(), 3) {
          bindString(1, user_id)
          // true binds 1, false binds 0, and null binds SQL NULL.
          bindLong(2, is_active?.let { if (it) 1L else 0L })
          bindLong(3, is_dirty?.let { if (it) 1L else 0L })
        }
    // The list is built inside a lambda, so it reflects the queries registered when notification
    // runs, not when this call started.
    notifyQueries(1580582278, {database.userQueries.allQueries + database.userQueries.activeQueries +
        database.userPropertyQueries.allQueries + database.userPropertyQueries.activeQueries})
  }

  override fun deactivateUser() {
    // There is no WHERE clause, so every user is cleared and selectActive returns nothing until a
    // row is written with isActive true.
    driver.execute(-378078015, """UPDATE User SET isActive = 0""", 0)
    notifyQueries(-378078015, {database.userQueries.allQueries + database.userQueries.activeQueries +
        database.userPropertyQueries.allQueries + database.userPropertyQueries.activeQueries})
  }

  override fun deleteUser(user_id: String) {
    driver.execute(-1915961480, """DELETE FROM User WHERE userId = ?1""", 1) {
      bindString(1, user_id)
    }
    notifyQueries(-1915961480, {database.userQueries.allQueries + database.userQueries.activeQueries +
        database.userPropertyQueries.allQueries + database.userPropertyQueries.activeQueries})
  }

  override fun setDirty(is_dirty: Boolean?) {
    // Only active rows change; if no user is active, no row is updated, though queries are still
    // notified.
    driver.execute(-1000113038, """UPDATE User SET isDirty = ?1 WHERE isActive = 1""", 1) {
          bindLong(1, is_dirty?.let { if (it) 1L else 0L })
        }
    notifyQueries(-1000113038, {database.userQueries.allQueries + database.userQueries.activeQueries +
        database.userPropertyQueries.allQueries + database.userPropertyQueries.activeQueries})
  }
}
