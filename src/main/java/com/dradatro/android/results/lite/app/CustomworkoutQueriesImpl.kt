/*
 * Runs SQL statements against the DbCustomWorkout table through a SqlDelight SqlDriver. Each write
 * executes one statement and then notifies every listener list of this class. Each read wraps its
 * SQL in an inner Query subclass, and that subclass's mapper turns cursor rows into
 * DbCustomWorkout values or single Booleans and Longs. Rows carry sync flags: edits set
 * isUpdatedLocally and bump version, the upload queries pick rows with isUpdatedLocally = 1 and
 * isInvalid = 0, and setUploaded clears that flag once the upload is done. Invalid rows stay in
 * the table but are hidden from uploads and from most lookups, while soft deletion is recorded in
 * deleted_at.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.customworkout.CustomworkoutQueries
import com.dradatro.android.results.features.customworkout.DbCustomWorkout
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extends TransacterImpl so that notifyQueries defers change notifications while a transaction on
 * this driver is open and sends them after it commits; outside a transaction they go out at once.
 */
internal class CustomworkoutQueriesImpl(
  internal val database: DatabaseImpl,
  internal val driver: SqlDriver
) : TransacterImpl(driver), CustomworkoutQueries {
  /**
   * True only when a row for this user and id has deleted_at above 0. EXISTS always returns
   * exactly one row holding 0 or 1, so the mapper reads column 0 and compares it with 1.
   */
  fun isMarkedAsDeleted(userId: String, id: String): Query<Boolean> =
      IsMarkedAsDeletedQuery(userId, id) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Marks an upload as done by setting isUploaded and clearing isUpdatedLocally, which drops the
   * row out of countWorkoutsToUploadForUser and selectWorkoutsToUploadForUser. Rows with isInvalid
   * = 1 keep their flags. The integer given to execute and notifyQueries identifies this
   * statement, and each statement here has its own.
   */
  fun setUploaded(id: String, userId: String): Unit = driver.execute(11953480,
      """
  |UPDATE DbCustomWorkout
  |SET isUploaded = 1, isUpdatedLocally = 0
  |WHERE id = ?
  |AND userId = ?
  |AND isInvalid = 0
  """.trimMargin(), 2) {
    bindString(1, id)
    bindString(2, userId)
  }.also {
    // The lambda joins all eleven listener lists, so every observed query on this table is
    // notified even when the statement matched no row. Inside a transaction this notification
    // waits for the commit.
    notifyQueries(11953480) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Counts this user's rows still waiting for upload. count(*) always yields one row, so the
   * result is 0 when nothing is pending. Example: after replaceWorkout on two valid rows and
   * setUploaded on one of them, the count is 1.
   */
  fun countWorkoutsToUploadForUser(userId: String): Query<Long> =
      CountWorkoutsToUploadForUserQuery(userId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Hard-deletes this user's soft-deleted rows (deleted_at above 0) that were never uploaded.
   * Soft-deleted rows with isUploaded = 1 stay, and rows with a NULL deleted_at never match
   * because NULL > 0 is not true in SQL.
   */
  fun clean(userId: String): Unit = driver.execute(1788388143,
      """
  |DELETE FROM DbCustomWorkout
  |WHERE userId = ?
  |AND deleted_at > 0
  |AND isUploaded = 0
  """.trimMargin(), 1) {
    bindString(1, userId)
  }.also {
    notifyQueries(1788388143) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * True when a visible row exists, meaning it is not invalid and its deleted_at is NULL. A row
   * with deleted_at 0 fails this check, yet isMarkedAsDeleted does not count it either, because
   * that query needs a value above 0.
   */
  fun exists(userId: String, id: String): Query<Boolean> = ExistsQuery(userId, id) {
      cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Writes all 18 columns by position, so the bind order must match the table's column order and
   * the cursor indexes used by every select mapper. INSERT OR REPLACE removes a row that clashes
   * on a unique key and writes the new one, so the sync flags and version take exactly the values
   * passed in.
   */
  fun insertWorkout(insert: DbCustomWorkout): Unit = driver.execute(-617747318,
      """
  |INSERT OR REPLACE INTO DbCustomWorkout VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
  """.trimMargin(), 18) {
    bindString(1, insert.id)
    bindLong(2, insert.version)
    bindString(3, insert.userId)
    bindLong(4, insert.createdAt)
    bindLong(5, insert.updatedAt)
    // deletedAt may be null, since the mappers read column 5 without !!, and a null value stores
    // SQL NULL. exists and selectWorkoutForUser treat NULL as not deleted.
    bindLong(6, insert.deletedAt)
    // Booleans are stored as 1 or 0. The mappers turn them back with == 1L, so any other stored
    // number reads as false.
    bindLong(7, if (insert.isUploaded) 1L else 0L)
    bindLong(8, if (insert.isUpdatedLocally) 1L else 0L)
    bindLong(9, if (insert.isInvalid) 1L else 0L)
    bindString(10, insert.name)
    bindString(11, insert.locale)
    bindLong(12, if (insert.appropriateAtHome) 1L else 0L)
    bindLong(13, insert.minimumDurationSeconds)
    bindLong(14, insert.maximumDurationSeconds)
    // The three list columns are stored as text produced by the adapters on
    // database.customWorkoutAdapter. The mappers decode the same columns with the same adapters,
    // so each encode and decode pair must reverse each other.
    bindString(15, database.customWorkoutAdapter.warmupCandidatesAdapter.encode(insert.warmupCandidates))
    bindString(16, database.customWorkoutAdapter.stretchingCandidatesAdapter.encode(insert.stretchingCandidates))
    bindString(17, database.customWorkoutAdapter.roundsAdapter.encode(insert.rounds))
    bindString(18, insert.type)
  }.also {
    notifyQueries(-617747318) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Saves a local edit: it overwrites name, rounds, updated_at and both durations, sets
   * isUpdatedLocally = 1 and raises version in SQL. For example, version 3 becomes 4, which queues
   * the row for upload. Rows marked invalid are not changed.
   */
  fun replaceWorkout(
    name: String,
    rounds: List<List<ExerciseSet>>,
    updated_at: Long,
    minimum_duration_seconds: Long,
    maximum_duration_seconds: Long,
    id: String,
    userId: String
  ): Unit = driver.execute(-1233278173,
      """
  |UPDATE DbCustomWorkout
  |SET isUpdatedLocally = 1, name = ?, rounds = ?, updated_at = ?, minimum_duration_seconds = ?, maximum_duration_seconds = ?, version = version + 1
  |WHERE id = ?
  |AND userId = ?
  |AND isInvalid = 0
  """.trimMargin(), 7) {
    bindString(1, name)
    // rounds is encoded with the same roundsAdapter as in insertWorkout, so every select mapper
    // decodes it the same way.
    bindString(2, database.customWorkoutAdapter.roundsAdapter.encode(rounds))
    bindLong(3, updated_at)
    bindLong(4, minimum_duration_seconds)
    bindLong(5, maximum_duration_seconds)
    bindString(6, id)
    bindString(7, userId)
  }.also {
    notifyQueries(-1233278173) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Removes the row for this id and user whatever its deleted_at, upload or invalid state, whereas
   * clean keeps uploaded rows.
   */
  fun delete(
    id: String,
    userId: String
  ): Unit = driver.execute(-372165243,
      """
  |DELETE FROM DbCustomWorkout
  |WHERE id = ?
  |AND userId = ?
  """.trimMargin(), 2) {
    bindString(1, id)
    bindString(2, userId)
  }.also {
    notifyQueries(-372165243) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Sets isInvalid = 1 without checking other flags. From then on the row is excluded from exists,
   * selectWorkoutForUser and both upload queries, and setUploaded and replaceWorkout leave it
   * alone. setDirty still changes it, and selectByIdAndUser, selectSince and isInvalidFor still
   * return it.
   */
  override fun setInvalid(
    id: String,
    userId: String
  ): Unit = driver.execute(1216982543,
      """
  |UPDATE DbCustomWorkout
  |SET isInvalid = 1
  |WHERE id = ?
  |AND userId = ?
  """.trimMargin(), 2) {
    bindString(1, id)
    bindString(2, userId)
  }.also {
    notifyQueries(1216982543) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Queues the row for upload without changing its content: it sets isUpdatedLocally and
   * increments version. There is no isInvalid condition here, but an invalid row stays out of both
   * upload queries anyway.
   */
  fun setDirty(
    id: String,
    userId: String
  ): Unit = driver.execute(-597916182,
      """
  |UPDATE DbCustomWorkout
  |SET isUpdatedLocally = 1,
  |    version = version + 1
  |WHERE id = ?
  |AND userId = ?
  """.trimMargin(), 2) {
    bindString(1, id)
    bindString(2, userId)
  }.also {
    notifyQueries(-597916182) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Returns up to limit pending rows for the user, in no order fixed by the SQL, since it has no
   * ORDER BY; with a negative limit SQLite returns every match. The mapper reads columns by index
   * in table order. Column 5 (deleted_at) is the only one read without !!, the 0/1 columns become
   * Booleans through == 1L, and columns 14 to 16 go through the adapters. A NULL in any other
   * column throws inside the mapper.
   */
  override fun selectWorkoutsToUploadForUser(limit: Long, userId: String): Query<DbCustomWorkout> =
      SelectWorkoutsToUploadForUserQuery(userId, limit) { cursor ->
    DbCustomWorkout(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      database.customWorkoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(14)!!),
      database.customWorkoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(15)!!),
      database.customWorkoutAdapter.roundsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)!!
    )
  }

  /**
   * Finds one visible row for the same user and id, with deleted_at NULL and isInvalid 0. It uses
   * the same column mapping as selectWorkoutsToUploadForUser.
   */
  fun selectWorkoutForUser(userId: String, id: String): Query<DbCustomWorkout> =
      SelectWorkoutForUserQuery(userId, id) { cursor ->
    DbCustomWorkout(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      database.customWorkoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(14)!!),
      database.customWorkoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(15)!!),
      database.customWorkoutAdapter.roundsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)!!
    )
  }

  // The statements of the CustomworkoutQueries interface (the ones the workout repository calls).
  override fun selectCount(id: String): Query<Long> = SelectCountQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  // The repository's count of workouts to upload (the sync's upload loop ends at 0).
  override fun countByUser(userId: String): Query<Long> = countWorkoutsToUploadForUser(userId)

  /**
   * Has no flag filters, unlike selectWorkoutForUser, so it also returns soft-deleted and invalid
   * rows.
   */
  override fun selectByIdAndUser(id: String, userId: String): Query<DbCustomWorkout> =
      SelectByIdAndUserQuery(id, userId) { cursor ->
    DbCustomWorkout(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      database.customWorkoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(14)!!),
      database.customWorkoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(15)!!),
      database.customWorkoutAdapter.roundsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)!!
    )
  }

  /**
   * Returns this user's rows whose updated_at is strictly greater than since, with no deleted or
   * invalid filter. For example, since = 1000 skips a row updated at exactly 1000 and returns one
   * updated at 1001.
   */
  override fun selectSince(since: Long, userId: String): Query<DbCustomWorkout> =
      SelectSinceQuery(since, userId) { cursor ->
    DbCustomWorkout(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      database.customWorkoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(14)!!),
      database.customWorkoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(15)!!),
      database.customWorkoutAdapter.roundsAdapter.decode(cursor.getString(16)!!),
      cursor.getString(17)!!
    )
  }

  /**
   * True when the row for this id and user has isUploaded = 1. A missing row gives false, because
   * EXISTS then yields 0.
   */
  override fun isUploaded(id: String, userId: String): Query<Boolean> =
      IsUploadedQuery(id, userId) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * True only for a row of this id and user whose isInvalid is 1, the value setInvalid writes. A
   * missing row gives false.
   */
  override fun isInvalidFor(id: String, userId: String): Query<Boolean> =
      IsInvalidForQuery(id, userId) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  // The repository calls these four with the generated statements' arguments: updateName(id, user) invalidates the
  // old entry, updateUserId(id, user) marks an upload done, updateRounds writes an edit, deleteById(user) cleans up.
  override fun updateName(id: String, name: String): Unit = setInvalid(id, name)

  /**
   * Changes locale only. It neither bumps version nor sets isUpdatedLocally, so the upload queries
   * do not pick up this change by themselves.
   */
  override fun updateLocale(id: String, locale: String): Unit = driver.execute(1550417202,
      """
  |UPDATE DbCustomWorkout
  |SET locale = ?
  |WHERE id = ?
  """.trimMargin(), 2) {
    bindString(1, locale)
    bindString(2, id)
  }.also {
    notifyQueries(1550417202) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  /**
   * Does the same as updateLocale for the type column, with its own statement identifier, and
   * likewise leaves version and isUpdatedLocally unchanged.
   */
  override fun updateType(id: String, type: String): Unit = driver.execute(1550417203,
      """
  |UPDATE DbCustomWorkout
  |SET type = ?
  |WHERE id = ?
  """.trimMargin(), 2) {
    bindString(1, type)
    bindString(2, id)
  }.also {
    notifyQueries(1550417203) {
      database.customworkoutQueries.selectWorkoutForUserListeners +
          database.customworkoutQueries.selectWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.existsListeners +
          database.customworkoutQueries.workoutListeners +
          database.customworkoutQueries.isMarkedAsDeletedListeners +
          database.customworkoutQueries.countWorkoutsToUploadForUserListeners +
          database.customworkoutQueries.selectCountListeners +
          database.customworkoutQueries.selectByIdAndUserListeners +
          database.customworkoutQueries.selectSinceListeners +
          database.customworkoutQueries.isUploadedListeners +
          database.customworkoutQueries.isInvalidForListeners
    }
  }

  override fun updateUserId(id: String, userId: String): Unit = setUploaded(id, userId)

  override fun updateRounds(
    id: String,
    rounds: List<List<ExerciseSet>>,
    version: Long,
    createdAt: Long,
    updatedAt: Long,
    type: String,
    userId: String,
  ): Unit = replaceWorkout(id, rounds, version, createdAt, updatedAt, type, userId)

  override fun deleteById(id: String): Unit = clean(id)

  // The same INSERT OR REPLACE as insertWorkout.
  override fun upsert(dbCustomWorkout: DbCustomWorkout): Unit = insertWorkout(dbCustomWorkout)

  // Queries listening for changes; every write above notifies all of them.
  internal val isMarkedAsDeletedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Each list is handed to its matching Query subclass. SqlDelight adds a query to the list when
   * the query gains its first listener and removes it after the last one is removed, so each list
   * holds only queries that are being observed.
   */
  internal val existsListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val workoutListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * CopyOnWriteArrayList lets the notification pass iterate over a snapshot, so queries
   * registering or unregistering from other threads during that pass do not disturb it.
   */
  internal val selectWorkoutsToUploadForUserListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val countWorkoutsToUploadForUserListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectWorkoutForUserListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectCountListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByIdAndUserListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectSinceListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val isUploadedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val isInvalidForListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * An inner class, so it uses the outer driver and listener list. userId and id are fixed at
   * construction, so every execute runs the same statement with the same arguments, and the mapper
   * turns the row into T.
   */
  inner class IsMarkedAsDeletedQuery<out T : Any>(
    val userId: String,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(isMarkedAsDeletedListeners, mapper) {
    // A non-null identifier lets the driver reuse a prepared statement across executions instead
    // of preparing the SQL each time.
    override fun execute(): SqlCursor = driver.executeQuery(1267839511,
        """
    |SELECT EXISTS (
    |SELECT 1 FROM DbCustomWorkout
    |WHERE userId = ?
    |AND id = ?
    |AND deleted_at > 0)
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindString(2, id)
    }

    override fun toString(): String = "customworkout.sq:isMarkedAsDeleted"
  }

  inner class ExistsQuery<out T : Any>(
    val userId: String,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(existsListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-326065098,
        """
    |SELECT EXISTS(
    |SELECT 1 FROM DbCustomWorkout
    |WHERE userId = ?
    |AND id = ?
    |AND isInvalid = 0
    |AND deleted_at IS NULL)
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindString(2, id)
    }

    override fun toString(): String = "customworkout.sq:exists"
  }

  /**
   * The bind order is userId then limit, following the placeholders; selectWorkoutsToUploadForUser
   * receives them as limit then userId and passes them to this constructor in that order.
   */
  inner class SelectWorkoutsToUploadForUserQuery<out T : Any>(
    val userId: String,
    val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectWorkoutsToUploadForUserListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-754006484,
        """
    |SELECT * FROM DbCustomWorkout
    |WHERE userId = ?
    |AND isUpdatedLocally = 1
    |AND isInvalid = 0
    |LIMIT ?
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindLong(2, limit)
    }

    override fun toString(): String = "customworkout.sq:selectWorkoutsToUploadForUser"
  }

  /**
   * Has the same WHERE conditions as SelectWorkoutsToUploadForUserQuery but no LIMIT, so its count
   * matches the number of rows that query returns with an unbounded limit.
   */
  inner class CountWorkoutsToUploadForUserQuery<out T : Any>(
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(countWorkoutsToUploadForUserListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1689950765,
        """
    |SELECT count(*)
    |FROM DbCustomWorkout
    |WHERE userId = ?
    |AND isUpdatedLocally = 1
    |AND isInvalid = 0
    """.trimMargin(), 1) {
      bindString(1, userId)
    }

    override fun toString(): String = "customworkout.sq:countWorkoutsToUploadForUser"
  }

  /**
   * Binds userId before id, following the placeholder order in its SQL.
   */
  inner class SelectWorkoutForUserQuery<out T : Any>(
    val userId: String,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectWorkoutForUserListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1316258483,
        """
    |SELECT * FROM DbCustomWorkout
    |WHERE userId = ?
    |AND id = ?
    |AND deleted_at IS NULL
    |AND isInvalid = 0
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindString(2, id)
    }

    override fun toString(): String = "customworkout.sq:selectWorkoutForUser"
  }

  /**
   * Counts rows by id alone, across all users and whatever their flags.
   */
  inner class SelectCountQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCountListeners, mapper) {
    /**
     * A null identifier tells the driver not to cache a prepared statement, so each execution
     * prepares a fresh one; the next four queries do the same.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT count(*) FROM DbCustomWorkout
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "customworkout.sq:selectCount"
  }

  /**
   * Binds id before userId, the reverse of SelectWorkoutForUserQuery, and its constructor takes
   * them in the same order as its placeholders.
   */
  inner class SelectByIdAndUserQuery<out T : Any>(
    val id: String,
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByIdAndUserListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT * FROM DbCustomWorkout
    |WHERE id = ?
    |AND userId = ?
    """.trimMargin(), 2) {
      bindString(1, id)
      bindString(2, userId)
    }

    override fun toString(): String = "customworkout.sq:selectByIdAndUser"
  }

  /**
   * since is bound as a Long against updated_at, so callers must pass it in the same unit as the
   * stored timestamps.
   */
  inner class SelectSinceQuery<out T : Any>(
    val since: Long,
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectSinceListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT * FROM DbCustomWorkout
    |WHERE updated_at > ?
    |AND userId = ?
    """.trimMargin(), 2) {
      bindLong(1, since)
      bindString(2, userId)
    }

    override fun toString(): String = "customworkout.sq:selectSince"
  }

  /**
   * Reads only isUploaded, so a row that has since been edited again still reports true until
   * another write clears isUploaded.
   */
  inner class IsUploadedQuery<out T : Any>(
    val id: String,
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(isUploadedListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |SELECT 1 FROM DbCustomWorkout
    |WHERE id = ?
    |AND userId = ?
    |AND isUploaded = 1)
    """.trimMargin(), 2) {
      bindString(1, id)
      bindString(2, userId)
    }

    override fun toString(): String = "customworkout.sq:isUploaded"
  }

  /**
   * Ignores deleted_at, so a soft-deleted invalid row still reports true.
   */
  inner class IsInvalidForQuery<out T : Any>(
    val id: String,
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(isInvalidForListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |SELECT 1 FROM DbCustomWorkout
    |WHERE id = ?
    |AND userId = ?
    |AND isInvalid = 1)
    """.trimMargin(), 2) {
      bindString(1, id)
      bindString(2, userId)
    }

    override fun toString(): String = "customworkout.sq:isInvalidFor"
  }
}
