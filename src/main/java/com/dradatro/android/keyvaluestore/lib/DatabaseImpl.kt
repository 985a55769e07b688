/*
 * Implements Database by giving each table its own query object, with both objects sharing one
 * driver. Schema is version 1 and creates both tables and their indexes in a single pass.
 */
package com.dradatro.android.keyvaluestore.lib

import com.dradatro.android.keyvaluestore.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), Database {
  /**
   * Each query object receives this instance and reaches its own listener lists through it when it
   * sends change notifications.
   */
  public override val propertyQueries: PropertyQueriesImpl = PropertyQueriesImpl(this, driver)

  public override val userDependentPropertyQueries: UserDependentPropertyQueriesImpl =
      UserDependentPropertyQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      driver.execute(null,
          """
          |CREATE TABLE Property (
          |    key TEXT NOT NULL PRIMARY KEY,
          |    value TEXT
          |)
          """.trimMargin(), 0)
      // UNIQUE (userId, key) ON CONFLICT REPLACE means a second write for the same pair replaces
      // the first, so each user holds at most one row per key.
      driver.execute(null,
          """
          |CREATE TABLE UserDependentProperty (
          |    _id INTEGER PRIMARY KEY,
          |    userId TEXT NOT NULL,
          |    key TEXT NOT NULL,
          |    value TEXT,
          |    UNIQUE (userId, key) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // IF NOT EXISTS lets this statement run against a database that already has the index
      // without failing.
      driver.execute(null,
          """
          |CREATE INDEX IF NOT EXISTS index_user
          |ON UserDependentProperty(userId)
          """.trimMargin(), 0)
      driver.execute(null,
          """
          |CREATE INDEX IF NOT EXISTS index_user_key
          |ON UserDependentProperty(userId, key)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
