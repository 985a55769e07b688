/*
 * SQLDelight database root that hands out user, user-connection and user-property query objects,
 * each built with this instance and the same driver. Schema reports version 1 and creates the
 * tables, a trigger and the indexes in one fixed order. Its migrate method does nothing.
 */
package com.dradatro.android.user2.user;

import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.Database;
import com.dradatro.android.user2.persistence.UserConnectionQueries;
import com.dradatro.android.user2.persistence.UserPropertyQueries;
import com.dradatro.android.user2.persistence.UserQueries;
import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;

public final class DatabaseImpl extends TransacterImpl implements Database {
  public final UserQueriesImpl userQueries;

  public final UserConnectionQueriesImpl userConnectionQueries;

  public final UserPropertyQueriesImpl userPropertyQueries;

  public DatabaseImpl(SqlDriver driver) {
    super(driver);
    this.userQueries = new UserQueriesImpl(this, driver);
    this.userConnectionQueries = new UserConnectionQueriesImpl(this, driver);
    this.userPropertyQueries = new UserPropertyQueriesImpl(this, driver);
  }

  @Override
  public UserConnectionQueries getUserConnectionQueries() {
    return userConnectionQueries;
  }

  @Override
  public UserPropertyQueries getUserPropertyQueries() {
    return userPropertyQueries;
  }

  @Override
  public UserQueries getUserQueries() {
    return userQueries;
  }

  public static final class Schema implements SqlDriver.Schema {
    public static final Schema INSTANCE = new Schema();

    @Override
    public int getVersion() {
      return 1;
    }

    @Override
    public void create(SqlDriver driver) {
      // Created first because the trigger further down updates User.
      ResultsUtils.execute(
        driver,
        null,
        "CREATE TABLE User (\n"
          + "    userId TEXT PRIMARY KEY,\n"
          + "    isActive INTEGER DEFAULT 0,\n"
          + "    isDirty INTEGER DEFAULT 0\n"
          + ")",
        0,
        null,
        8,
        null
      );
      // The UNIQUE clause with ON CONFLICT REPLACE means a second insert for the same userId and
      // key replaces the earlier row instead of failing.
      ResultsUtils.execute(
        driver,
        null,
        "CREATE TABLE UserProperty (\n"
          + "    userId TEXT NOT NULL,\n"
          + "    value TEXT,\n"
          + "    key TEXT NOT NULL, UNIQUE (userId, key) ON CONFLICT REPLACE\n"
          + ")",
        0,
        null,
        8,
        null
      );
      // createdAt falls back to -1 when no value is given. _id autoincrements, while uuid gets its
      // own unique index further down.
      ResultsUtils.execute(
        driver,
        null,
        "CREATE TABLE IF NOT EXISTS UserConnection (\n"
          + "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
          + "    uuid TEXT NOT NULL,\n"
          + "    userId TEXT NOT NULL,\n"
          + "    externalAccountId TEXT NOT NULL,\n"
          + "    provider TEXT NOT NULL,\n"
          + "    createdAt INTEGER DEFAULT -1 NOT NULL,\n"
          + "    disconnectedAt INTEGER DEFAULT -1,\n"
          + "    scopes TEXT\n"
          + ")",
        0,
        null,
        8,
        null
      );
      // Must follow both table statements. After every UserProperty insert it flags every active
      // user as dirty, not only the row's own userId: a property for any user marks all rows with
      // isActive = 1.
      ResultsUtils.execute(
        driver,
        null,
        "CREATE TRIGGER UserDirtyState\n"
          + "AFTER INSERT ON UserProperty\n"
          + "BEGIN\n"
          + "    UPDATE User SET isDirty = 1 WHERE isActive = 1;\n"
          + "END",
        0,
        null,
        8,
        null
      );
      // Both indexes come last because they need UserConnection. UserConnection_1 covers lookups
      // by userId, and UserConnection_2 rejects a repeated uuid.
      ResultsUtils.execute(
        driver,
        null,
        "CREATE INDEX IF NOT EXISTS UserConnection_1 ON UserConnection (userId)",
        0,
        null,
        8,
        null
      );
      ResultsUtils.execute(
        driver,
        null,
        "CREATE UNIQUE INDEX IF NOT EXISTS UserConnection_2 ON UserConnection (uuid)",
        0,
        null,
        8,
        null
      );
    }

    @Override
    public void migrate(
      SqlDriver driver,
      int oldVersion,
      int newVersion
    ) {
    }
  }
}
