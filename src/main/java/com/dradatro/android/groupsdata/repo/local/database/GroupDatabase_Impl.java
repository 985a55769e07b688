/*
 * Opens and maintains a Room database at schema version 2 that holds a single `groups` table.
 * createOpenHelper wraps a RoomOpenHelper delegate, which creates, drops and validates that table
 * and notifies registered callbacks, in a SupportSQLiteOpenHelper built by the configured factory.
 * Each raw SQL statement goes through SQLiteInstrumentation.execSQL when the handle is a framework
 * SQLiteDatabase, and through the handle's own execSQL otherwise. Opening the database stores the
 * handle and starts the invalidation tracker, which watches only `groups`. getGroupDao creates one
 * shared GroupDao_Impl on first use.
 */
package com.dradatro.android.groupsdata.repo.local.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@Instrumented
public final class GroupDatabase_Impl extends GroupDatabase {
  /**
   * Stays null until the first getGroupDao call; volatile lets the unlocked read in getGroupDao
   * see an instance published by another thread.
   */
  public volatile GroupDao _groupDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; the two strings after the delegate are the identity hash and
    // the legacy hash that RoomOpenHelper compares with the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every SQL statement in this class uses this same branch, so the instrumented and plain
        // paths run identical SQL.
        if ((Object) _db instanceof SQLiteDatabase) {
          // Column types and NOT NULL flags must match what validateMigration expects, or a later
          // validation throws; groupId is the sole primary key.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `groups` (`groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `descriptionShort` TEXT, `imageUrl` TEXT, `logoUrl` TEXT, `memberCount` INTEGER, `isUserAdmin` INTEGER NOT NULL, `sortPosition` INTEGER, `isAdidasGroup` INTEGER NOT NULL, `slug` TEXT NOT NULL, `facebookLink` TEXT, `tosLink` TEXT, `privacyPolicyLink` TEXT, `learnMoreLink` TEXT, `locationName` TEXT, `locationDescription` TEXT, `locationLat` REAL, `locationLng` REAL, `type` TEXT NOT NULL, PRIMARY KEY(`groupId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `descriptionShort` TEXT, `imageUrl` TEXT, `logoUrl` TEXT, `memberCount` INTEGER, `isUserAdmin` INTEGER NOT NULL, `sortPosition` INTEGER, `isAdidasGroup` INTEGER NOT NULL, `slug` TEXT NOT NULL, `facebookLink` TEXT, `tosLink` TEXT, `privacyPolicyLink` TEXT, `learnMoreLink` TEXT, `locationName` TEXT, `locationDescription` TEXT, `locationLat` REAL, `locationLng` REAL, `type` TEXT NOT NULL, PRIMARY KEY(`groupId`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // INSERT OR REPLACE on a fixed id keeps exactly one hash row, so recreating tables
          // overwrites it rather than adding rows; the hash equals the one given to
          // RoomOpenHelper.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f520055081a3c6982487493eef0cfe5')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f520055081a3c6982487493eef0cfe5')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `groups` is dropped; room_master_table is left in place.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `groups`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `groups`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when none were registered; otherwise each callback is told in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracker setup and callbacks, so both already work on the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before migrations run; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 19 matches the 19 columns in the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(19);
        // The last argument is the column's position in the primary key: 1 marks groupId as the
        // first key column, and 0 on the rest means they are not part of the key.
        _columnsGroups.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGroups.put("descriptionShort", new TableInfo.Column("descriptionShort", "TEXT", false, 0));
        _columnsGroups.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsGroups.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0));
        _columnsGroups.put("memberCount", new TableInfo.Column("memberCount", "INTEGER", false, 0));
        _columnsGroups.put("isUserAdmin", new TableInfo.Column("isUserAdmin", "INTEGER", true, 0));
        _columnsGroups.put("sortPosition", new TableInfo.Column("sortPosition", "INTEGER", false, 0));
        _columnsGroups.put("isAdidasGroup", new TableInfo.Column("isAdidasGroup", "INTEGER", true, 0));
        _columnsGroups.put("slug", new TableInfo.Column("slug", "TEXT", true, 0));
        _columnsGroups.put("facebookLink", new TableInfo.Column("facebookLink", "TEXT", false, 0));
        _columnsGroups.put("tosLink", new TableInfo.Column("tosLink", "TEXT", false, 0));
        _columnsGroups.put("privacyPolicyLink", new TableInfo.Column("privacyPolicyLink", "TEXT", false, 0));
        _columnsGroups.put("learnMoreLink", new TableInfo.Column("learnMoreLink", "TEXT", false, 0));
        _columnsGroups.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0));
        _columnsGroups.put("locationDescription", new TableInfo.Column("locationDescription", "TEXT", false, 0));
        _columnsGroups.put("locationLat", new TableInfo.Column("locationLat", "REAL", false, 0));
        _columnsGroups.put("locationLng", new TableInfo.Column("locationLng", "REAL", false, 0));
        _columnsGroups.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        // No foreign keys and no indices are expected, so an existing table that has either fails
        // the comparison below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        // Reads the columns, keys and indices that actually exist in the opened database.
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        // Any mismatch, for example locationLat stored as TEXT instead of REAL, throws with both
        // descriptions so the difference can be seen.
        if (! _infoGroups.equals(_existingGroups)) {
          throw new IllegalStateException("Migration didn't properly handle groups(com.dradatro.android.groupsdata.repo.local.database.GroupEntry).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
      }
    }, "2f520055081a3c6982487493eef0cfe5", "4489dc106ca843afebfafdf3cf4527c6");
    // The helper uses the database name and context from the Room configuration, with the delegate
    // above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "groups");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves the rows in place.
      super.beginTransaction();
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `groups`");
      } else {
        _db.execSQL("DELETE FROM `groups`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally: the transaction always ends, and the checkpoint and VACUUM follow whether
      // or not the delete succeeded.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file; the cursor is closed
      // at once because no result is read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this handle.
      if (!_db.inTransaction()) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  @Override
  public GroupDao getGroupDao() {
    // Double-checked locking: the fast path skips the lock once set, and the second check inside
    // the lock stops two threads from each creating a DAO.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }
}
