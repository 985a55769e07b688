/*
 * Stores, deletes and reads workout rows through a SqlDriver, mapping each row by column position
 * to and from DbWorkout. The three select methods each return a Query that joins one of this
 * class's listener lists. Each write method then calls notifyQueries with a combined list made
 * from those lists and four lists on database.baseWorkoutQueries, so queries in any of them can
 * re-run. List-valued fields are stored as strings through the adapters on
 * database.workoutAdapter. The 22 bind positions in insert and the 22 cursor indexes in the
 * mappers must follow the same column order as the stored rows.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.features.workout.WorkoutQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extends TransacterImpl on the same driver, so notifyQueries takes part in transactions run
 * through this object and is held back until the transaction completes.
 */
internal class WorkoutQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), WorkoutQueries {
  /**
   * Holds the live queries made by selectByKey; CopyOnWriteArrayList lets a query be added or
   * removed while a notification loop iterates the list.
   */
  internal val unscopedWorkoutListeners: CopyOnWriteArrayList<Query<*>> =
      CopyOnWriteArrayList<Query<*>>()

  /**
   * Holds the live queries made by selectById.
   */
  internal val workoutByIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * Holds the live queries made by selectByIds.
   */
  internal val workoutsByIdsListeners: CopyOnWriteArrayList<Query<*>> =
      CopyOnWriteArrayList<Query<*>>()

  /**
   * Included in the notification list of every write in this class.
   */
  internal val workoutListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * INSERT OR REPLACE overwrites an existing row with the same key instead of failing, so calling
   * insert twice with one id leaves a single row holding the second call's values.
   */
  public override fun insert(workout: DbWorkout): Unit {
    driver.execute(-1225027032, """
    |INSERT OR REPLACE INTO DbWorkout
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 22) {
      // Read once per bind so that all four list columns use the same adapter set.
      val workoutAdapter = this@WorkoutQueriesImpl.database.workoutAdapter

      bindString(1, workout.id)
      bindLong(2, workout.version)
      bindLong(3, workout.createdAt)
      bindLong(4, workout.updatedAt)
      // deletedAt is nullable and is bound as NULL when absent; the mappers read it back without
      // !!.
      bindLong(5, workout.deletedAt)
      bindString(6, workout.name)
      // Booleans are stored as 1 or 0; the mappers test == 1L, so any other stored number reads
      // back as false.
      bindLong(7, if (workout.published) 1L else 0L)
      bindString(8, workout.locale)
      bindLong(9, if (workout.premiumOnly) 1L else 0L)
      bindString(10, workout.short_description)
      bindString(11, workout.description)
      bindLong(12, if (workout.appropriateAtHome) 1L else 0L)
      bindString(13, workout.image)
      bindString(14, workout.sharingImage)
      bindLong(15, workout.minimumDurationSeconds)
      bindLong(16, workout.maximumDurationSeconds)
      // Each list is encoded to a string here, and the mappers decode it with the matching
      // adapter, so encode and decode must round-trip.
      bindString(17, workoutAdapter.warmupCandidatesAdapter.encode(workout.warmup_candidates))
      bindString(18,
          workoutAdapter.stretchingCandidatesAdapter.encode(workout.stretching_candidates))

      bindString(19,workoutAdapter.roundsAdapter.encode(workout.rounds))

      bindString(20, workout.type)
      // difficulty is widened from Int to Long; a null difficulty is stored as NULL and read back
      // as null.
      bindLong(21, workout.difficulty?.toLong())
      bindString(22,workoutAdapter.affectedBodyPartsAdapter.encode(workout.affected_body_parts))

    }
    // The + chain builds one combined list at call time, so a query that registers after this
    // point is not in it. A live selectById query, for example, sits in workoutByIdListeners and
    // is told its data changed.
    notifyQueries(-1225027032, {
      val last = this.database.baseWorkoutQueries.selectWorkoutById +
          (this.database.baseWorkoutQueries.selectWorkoutsById +
          (this.database.workoutQueries.workoutsByIdsListeners +
          (this.database.baseWorkoutQueries.baseWorkout +
          (this.database.workoutQueries.workoutListeners +
          (this.database.baseWorkoutQueries.observe +
          (this.database.workoutQueries.unscopedWorkoutListeners +
          this.database.workoutQueries.workoutByIdListeners))))))
      return@notifyQueries last
    })
  }

  /**
   * Reads ActiveWorkout rather than DbWorkout. Each !! throws if that column holds NULL, so only
   * deletedAt, sharingImage and difficulty may be NULL in a stored row.
   */
  public override fun selectById(id: String): Query<DbWorkout> {
    return SelectWorkoutByIdQuery(id) { cursor ->
      val workoutAdapter = this@WorkoutQueriesImpl.database.workoutAdapter
      DbWorkout(
        id = cursor.getString(0)!!,
        version = cursor.getLong(1)!!,
        createdAt = cursor.getLong(2)!!,
        updatedAt = cursor.getLong(3)!!,
        deletedAt = cursor.getLong(4),
        name = cursor.getString(5)!!,
        published = cursor.getLong(6)!! == 1L,
        locale = cursor.getString(7)!!,
        premiumOnly = cursor.getLong(8)!! == 1L,
        short_description = cursor.getString(9)!!,
        description = cursor.getString(10)!!,
        appropriateAtHome = cursor.getLong(11)!! == 1L,
        image = cursor.getString(12)!!,
        sharingImage = cursor.getString(13),
        minimumDurationSeconds = cursor.getLong(14)!!,
        maximumDurationSeconds = cursor.getLong(15)!!,
        warmup_candidates = workoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(16)!!),
        stretching_candidates = workoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(17)!!),
        rounds = workoutAdapter.roundsAdapter.decode(cursor.getString(18)!!),
        type = cursor.getString(19)!!,
        difficulty = cursor.getLong(20)?.toInt(),
        affected_body_parts = workoutAdapter.affectedBodyPartsAdapter.decode(cursor.getString(21)!!)
      )
    }
  }

  /**
   * Takes no bound parameters and notifies the same set of lists as insert.
   */
  public override fun deleteAll() {
    driver.execute(-81616368, """
    |DELETE
    |FROM DbWorkout
    """.trimMargin(), 0)
    notifyQueries(-81616368, {
      val last = this.database.baseWorkoutQueries.selectWorkoutById +
          (this.database.baseWorkoutQueries.selectWorkoutsById +
          (this.database.workoutQueries.workoutsByIdsListeners +
          (this.database.baseWorkoutQueries.baseWorkout +
          (this.database.workoutQueries.workoutListeners +
          (this.database.baseWorkoutQueries.observe +
          (this.database.workoutQueries.unscopedWorkoutListeners +
          this.database.workoutQueries.workoutByIdListeners))))))
      return@notifyQueries last
    })
  }

  /**
   * An id that matches no row deletes nothing, but the listeners are still notified.
   */
  public override fun deleteById(id: String): Unit {
    driver.execute(-918291722, """
    |DELETE
    |FROM DbWorkout
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-918291722, {
      val last = this.database.baseWorkoutQueries.selectWorkoutById +
          (this.database.baseWorkoutQueries.selectWorkoutsById +
          (this.database.workoutQueries.workoutsByIdsListeners +
          (this.database.baseWorkoutQueries.baseWorkout +
          (this.database.workoutQueries.workoutListeners +
          (this.database.baseWorkoutQueries.observe +
          (this.database.workoutQueries.unscopedWorkoutListeners +
          this.database.workoutQueries.workoutByIdListeners))))))
      return@notifyQueries last
    })
  }

  /**
   * Uses the same positional mapping as selectById. A row whose id appears twice in the argument
   * still matches the IN clause once.
   */
  public override fun selectByIds(id: Collection<String>): Query<DbWorkout> = SelectWorkoutsByIdsQuery(id) { cursor ->
    val workoutAdapter = this@WorkoutQueriesImpl.database.workoutAdapter
    DbWorkout(
      id = cursor.getString(0)!!,
      version = cursor.getLong(1)!!,
      createdAt = cursor.getLong(2)!!,
      updatedAt = cursor.getLong(3)!!,
      deletedAt = cursor.getLong(4),
      name = cursor.getString(5)!!,
      published = cursor.getLong(6)!! == 1L,
      locale = cursor.getString(7)!!,
      premiumOnly = cursor.getLong(8)!! == 1L,
      short_description = cursor.getString(9)!!,
      description = cursor.getString(10)!!,
      appropriateAtHome = cursor.getLong(11)!! == 1L,
      image = cursor.getString(12)!!,
      sharingImage = cursor.getString(13),
      minimumDurationSeconds = cursor.getLong(14)!!,
      maximumDurationSeconds = cursor.getLong(15)!!,
      warmup_candidates = workoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(16)!!),
      stretching_candidates = workoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(17)!!),
      rounds = workoutAdapter.roundsAdapter.decode(cursor.getString(18)!!),
      type = cursor.getString(19)!!,
      difficulty = cursor.getLong(20)?.toInt(),
      affected_body_parts = workoutAdapter.affectedBodyPartsAdapter.decode(cursor.getString(21)!!)
    )
  }

  /**
   * Reads DbWorkout directly, so it can return a row that ActiveWorkout does not expose through
   * selectById.
   */
  public override fun selectByKey(id: String): Query<DbWorkout> {
    return SelectWorkoutUnscopedQuery(id) { cursor ->
      val workoutAdapter = this@WorkoutQueriesImpl.database.workoutAdapter
      DbWorkout(
        id = cursor.getString(0)!!,
        version = cursor.getLong(1)!!,
        createdAt = cursor.getLong(2)!!,
        updatedAt = cursor.getLong(3)!!,
        deletedAt = cursor.getLong(4),
        name = cursor.getString(5)!!,
        published = cursor.getLong(6)!! == 1L,
        locale = cursor.getString(7)!!,
        premiumOnly = cursor.getLong(8)!! == 1L,
        short_description = cursor.getString(9)!!,
        description = cursor.getString(10)!!,
        appropriateAtHome = cursor.getLong(11)!! == 1L,
        image = cursor.getString(12)!!,
        sharingImage = cursor.getString(13),
        minimumDurationSeconds = cursor.getLong(14)!!,
        maximumDurationSeconds = cursor.getLong(15)!!,
        warmup_candidates = workoutAdapter.warmupCandidatesAdapter.decode(cursor.getString(16)!!),
        stretching_candidates = workoutAdapter.stretchingCandidatesAdapter.decode(cursor.getString(17)!!),
        rounds = workoutAdapter.roundsAdapter.decode(cursor.getString(18)!!),
        type = cursor.getString(19)!!,
        difficulty = cursor.getLong(20)?.toInt(),
        affected_body_parts = workoutAdapter.affectedBodyPartsAdapter.decode(cursor.getString(21)!!)
      )
    }
  }

  /**
   * Inner, so execute can reach the driver and the constructor can pass workoutByIdListeners to
   * Query, which joins that list once it has a listener.
   */
  private inner class SelectWorkoutByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(workoutByIdListeners, mapper) {
    /**
     * Runs the SQL again on every execution and binds the stored id as the single parameter.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1760910345, """
    |SELECT *
    |FROM ActiveWorkout
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Names the query for logging and debugging output.
     */
    public override fun toString(): String = "workout.sq:selectWorkoutById"
  }

  private inner class SelectWorkoutUnscopedQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(unscopedWorkoutListeners, mapper) {
    /**
     * Same statement shape as SelectWorkoutByIdQuery, but against DbWorkout and with its own
     * identifier and listener list.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1069731314, """
    |SELECT *
    |FROM DbWorkout
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "workout.sq:selectWorkoutUnscoped"
  }

  private inner class SelectWorkoutsByIdsQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(workoutsByIdsListeners, mapper) {
    /**
     * The identifier is null because the SQL text changes with the number of ids, so the driver
     * does not reuse a cached statement. For ids ["a", "b"], createArguments(2) gives "(?, ?)".
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    |FROM ActiveWorkout
    |WHERE id IN ${createArguments(id.size)}
    """.trimMargin(), id.size) {
      // Bind positions start at 1, so "a" goes to position 1 and "b" to position 2.
      id.forEachIndexed { index, workoutId ->
        bindString(index+1, workoutId)
      }
    }

    public override fun toString(): String = "workout.sq:selectWorkoutsByIds"
  }
}
