/*
 * Sets up one database object that owns the query objects for users, user properties and user
 * connections. All three share the same Android SQLite driver and this transacter. Each query
 * object also holds a reference back to this database, so a write in one can notify queries
 * registered on another. The nested schema is version 1: it creates three tables, a trigger and
 * two indexes, and its migrate step does nothing.
 */
package com.dradatro.android.user2.lib

import com.dradatro.android.user2.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(driver: AndroidSqliteDriver) : TransacterImpl(driver), Database {
  /**
   * Each query object gets this database and the driver; the database reference is how a write
   * looks up other objects' listener lists.
   */
  override val userQueries: UserQueriesImpl = UserQueriesImpl(this, driver)

  override val userConnectionQueries: UserConnectionQueriesImpl = UserConnectionQueriesImpl(this,
      driver)

  override val userPropertyQueries: UserPropertyQueriesImpl = UserPropertyQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver): Unit {
      // The cast throws ClassCastException if any other SqlDriver implementation is passed.
      driver as AndroidSqliteDriver
      driver.execute(null, """
          |CREATE TABLE User (
          |    userId TEXT PRIMARY KEY,
          |    isActive INTEGER DEFAULT 0,
          |    isDirty INTEGER DEFAULT 0
          |)
          """.trimMargin(), 0)
      // The unique pair with ON CONFLICT REPLACE means a second row for the same userId and key
      // replaces the first rather than failing.
      driver.execute(null, """
          |CREATE TABLE UserProperty (
          |    userId TEXT NOT NULL,
          |    value TEXT,
          |    key TEXT NOT NULL, UNIQUE (userId, key) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS UserConnection (
          |    _id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    uuid TEXT NOT NULL,
          |    userId TEXT NOT NULL,
          |    externalAccountId TEXT NOT NULL,
          |    provider TEXT NOT NULL,
          |    createdAt INTEGER DEFAULT -1 NOT NULL,
          |    disconnectedAt INTEGER DEFAULT -1,
          |    scopes TEXT
          |)
          """.trimMargin(), 0)
      // Any insert into UserProperty sets isDirty to 1 on the active user, including an insert
      // that replaced an existing key. With no active user, no row is updated.
      driver.execute(null, """
          |CREATE TRIGGER UserDirtyState
          |AFTER INSERT ON UserProperty
          |BEGIN
          |    UPDATE User SET isDirty = 1 WHERE isActive = 1;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX IF NOT EXISTS UserConnection_1 ON UserConnection (userId)""", 0)
      driver.execute(null,
          """CREATE UNIQUE INDEX IF NOT EXISTS UserConnection_2 ON UserConnection (uuid)""", 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
