/*
 * Stores and reads sport activity rows in a SQLite table through a SQLDelight driver, and keeps
 * live queries in step with writes. Each read method returns a Query object that runs its SELECT
 * only when results are fetched, and registers its listeners in one of the listener lists below.
 * Each write method runs a single statement, then calls notifyQueries with the same integer it
 * gave to execute and with all seven listener lists. Attached queries can then re-run. The flags
 * isUpdatedLocally, isUploaded and isInvalid together decide which rows the upload queries return.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.sqldelight.DbSportActivity
import com.dradatro.sqldelight.LocalSportActivityQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Takes the concrete AndroidSqliteDriver so the same driver can serve both TransacterImpl, for
 * transactions and notification, and the statement calls here.
 */
internal class LocalSportActivityQueriesImpl(
  internal val database: DatabaseImpl,
  driver: AndroidSqliteDriver
) : TransacterImpl(driver), LocalSportActivityQueries {
  /**
   * Kept as the SqlDriver interface; the inner query classes read this field when they execute.
   */
  private val driver: SqlDriver = driver

  /**
   * Each listener list is a CopyOnWriteArrayList, so a listener can be added or removed while a
   * notification is iterating over the list.
   */
  internal val sportActivityListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val selectAllNotDeletedListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val findOneByIdListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val dbSportActivityListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val isDirtyListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val getEntitiesToUploadListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val getEntityCountToUploadListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  /**
   * The lambda maps one cursor row to a DbSportActivity; the Query calls it once per row when
   * results are fetched.
   */
  public override fun selectAllNotDeleted(userGuid: String): Query<DbSportActivity> =
      SelectAllNotDeletedQuery(userGuid) { cursor ->
    SelectAllNotDeletedMapper(SelectAllNotDeletedRowConstructor, this).invoke(cursor) as DbSportActivity
  }

  /**
   * The method takes limit before userGuid, but the query class takes userGuid first. This matches
   * the order of the placeholders in its SQL.
   */
  public override fun getEntitiesToUpload(
    limit: Long,
    userGuid: String
  ): Query<DbSportActivity> = GetEntitiesToUploadQuery(userGuid, limit) { cursor ->
    GetEntitiesToUploadCursorMapper(FindOneByIdRowFactory, this).invoke(cursor) as DbSportActivity
  }

  public override fun insertOrReplace(activity: DbSportActivity): Unit {
    // The 48 placeholders must match the table's column count and the binder's order. OR REPLACE
    // removes a row that conflicts on a unique key and inserts the new one, so it can create or
    // overwrite a row.
    driver.execute(2125287975, """
    |INSERT OR REPLACE INTO DbSportActivity
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 48, SportActivityInsertOrReplaceBinder(activity, this))
    // The lambda is passed rather than a list, so the seven lists are concatenated only when
    // TransacterImpl actually notifies. Every write method in this class passes the same seven
    // lists.
    notifyQueries(2125287975, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * Unlike insertOrReplace, a plain INSERT fails with a constraint error when the new row clashes
   * with a unique key.
   */
  public override fun insert(activity: DbSportActivity): Unit {
    driver.execute(-1723078582, """
    |INSERT INTO DbSportActivity
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 48, SportActivityInsertBinder(activity, this))
    notifyQueries(-1723078582, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * An id that matches no row deletes nothing; listeners are still notified.
   */
  public override fun deleteById(id: String): Unit {
    driver.execute(-186548946, """
    |DELETE FROM DbSportActivity
    |    WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-186548946, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  public override fun setDirty(id: String): Unit {
    // SET expressions read the row's values from before the update. So the CASE sees the old flag
    // and bumps version only on the first change. For example, flag 0 and version 3 become flag 1
    // and version 4, and a second call leaves version at 4.
    driver.execute(-1467586079, """
    |UPDATE DbSportActivity
    |    SET isUpdatedLocally = 1,
    |    version = CASE isUpdatedLocally = 0
    |        WHEN 1 THEN version + 1
    |        ELSE version
    |    END
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-1467586079, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * count(*) always yields exactly one non-null row, so the !! on column 0 holds even when no rows
   * match.
   */
  public override fun getEntityCountToUpload(userGuid: String):
      Query<Long> = GetEntityCountToUploadQuery(userGuid) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Uses the same row factory as getEntitiesToUpload, so both map full rows the same way.
   */
  public override fun findOneById(id: String): Query<DbSportActivity> = FindOneByIdQuery(id) { cursor ->
    FindOneByIdCursorMapper(FindOneByIdRowFactory, this).invoke(cursor) as DbSportActivity
  }

  /**
   * Only a stored value of exactly 1 maps to true. An unknown id yields no row at all, not false.
   */
  public override fun isDirty(id: String):
      Query<Boolean> = IsDirtyQuery(id) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Clears the dirty flag and marks the row uploaded. Together these remove the row from both
   * upload queries until setDirty is called again.
   */
  public override fun setSuccessfulUploaded(id: String): Unit {
    driver.execute(1429618027, """
    |UPDATE DbSportActivity
    |    SET isUpdatedLocally = 0,
    |    isUploaded = 1
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1429618027, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * newId is bound to the first placeholder and the old id to the second. If another row already
   * holds newId under a unique constraint, the update fails.
   */
  public override fun createNewId(newId: String, id: String): Unit {
    driver.execute(-849271730, """
    |UPDATE DbSportActivity
    |    SET id = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(1, newId)
      bindString(2, id)
    }
    notifyQueries(-849271730, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * isInvalid = 1 keeps the row out of both upload queries whatever its other flags are; no method
   * here resets it.
   */
  public override fun setInvalid(id: String): Unit {
    driver.execute(-1312133050, """
    |UPDATE DbSportActivity
    |    SET isInvalid = 1
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-1312133050, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * Removes only soft-deleted rows that were never uploaded. Soft-deleted rows that have been
   * uploaded stay in the table.
   */
  public override fun deleteAllMarkedAsDeletedAndNotUploaded(userGuid: String): Unit {
    driver.execute(-873150766, """
    |DELETE FROM DbSportActivity
    |WHERE userGuid = ?
    |AND deletedAt IS NOT NULL
    |AND isUploaded = 0
    """.trimMargin(), 1) {
      bindString(1, userGuid)
    }
    notifyQueries(-873150766, {database.localSportActivityQueries.dbSportActivityListeners +
        database.localSportActivityQueries.selectAllNotDeletedListeners +
        database.localSportActivityQueries.getEntityCountToUploadListeners +
        database.localSportActivityQueries.sportActivityListeners +
        database.localSportActivityQueries.findOneByIdListeners +
        database.localSportActivityQueries.isDirtyListeners +
        database.localSportActivityQueries.getEntitiesToUploadListeners})
  }

  /**
   * Excludes soft-deleted rows and orders the rest by startTime. Each call to execute runs the SQL
   * again with the stored userGuid.
   */
  inner class SelectAllNotDeletedQuery<out T : Any>(
    public val userGuid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllNotDeletedListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(819559610, """
        |SELECT *
        |FROM DbSportActivity
        |WHERE deletedAt IS NULL
        |AND userGuid = ?
        |ORDER BY startTime
        """.trimMargin(), 1) {
      bindString(1, userGuid)
    }

    public override fun toString(): String = "LocalSportActivity.sq:selectAllNotDeleted"
  }

  /**
   * Returns at most the rows whose id equals the bound value; the mapper decides how a row becomes
   * the result.
   */
  inner class FindOneByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findOneByIdListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-825296786, """
        |SELECT * FROM DbSportActivity
        |    WHERE id = ?
        """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "LocalSportActivity.sq:findOneById"
  }

  /**
   * Reads just the single flag column, so the mapper only reads column 0.
   */
  inner class IsDirtyQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(isDirtyListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1775968937, """
        |SELECT isUpdatedLocally FROM DbSportActivity
        |    WHERE id = ?
        """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "LocalSportActivity.sq:isDirty"
  }

  inner class GetEntitiesToUploadQuery<out T : Any>(
    public val userGuid: String,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getEntitiesToUploadListeners, mapper) {
    /**
     * A row qualifies if it is valid and either never uploaded or changed since its last upload.
     * There is no ORDER BY, so SQL does not fix which rows fall inside the LIMIT. A negative limit
     * means no limit in SQLite.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1898647358, """
        |SELECT * FROM DbSportActivity
        |    WHERE isInvalid = 0
        |    AND (isUploaded = 0 OR isUpdatedLocally = 1)
        |    AND userGuid = ?
        |    LIMIT ?
        """.trimMargin(), 2) {
      bindString(1, userGuid)
      bindLong(2, limit)
    }

    public override fun toString(): String = "LocalSportActivity.sq:getEntitiesToUpload"
  }

  inner class GetEntityCountToUploadQuery<out T : Any>(
    public val userGuid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getEntityCountToUploadListeners, mapper) {
    /**
     * Uses the same WHERE clause as getEntitiesToUpload but with no LIMIT, so the count covers
     * every row that would be uploaded across all batches.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(399764419, """
        |SELECT count(*) FROM DbSportActivity
        |    WHERE isInvalid = 0
        |    AND (isUploaded = 0 OR isUpdatedLocally = 1)
        |    AND userGuid = ?
        """.trimMargin(), 1) {
      bindString(1, userGuid)
    }

    public override fun toString(): String = "LocalSportActivity.sq:getEntityCountToUpload"
  }
}
