/*
 * Reads rows of the DbBaseWorkout view, which merges the active rows of two workout tables, and
 * turns each row into a DbBaseWorkout. A lookup by one id or by a collection of ids builds a
 * private Query subclass; its execute binds the ids and runs SQL on the shared driver. A mapper
 * then reads the 27 view columns by position and decodes the stored text columns through adapters
 * held on the database object. Every query is tied to one of the listener lists below, so a
 * notification sent to that list makes the query run again.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.workout.BaseWorkoutQueries
import com.dradatro.android.results.features.workout.DbBaseWorkout
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class BaseWorkoutQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), BaseWorkoutQueries {
  /**
   * Each list collects the live queries of one statement, and a notification on a list re-runs
   * just those queries. Copy-on-write lets queries join or leave while a notification walks the
   * list on another thread.
   */
  val selectWorkoutById: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectWorkoutsById: MutableList<Query<*>> = CopyOnWriteArrayList()

  val baseWorkout: MutableList<Query<*>> = CopyOnWriteArrayList()

  val observe: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Tied to the observe list rather than a list of its own. WHERE 0 matches no row, so the
   * statement returns an empty result and the mapper never runs.
   */
  public override fun count(): Query<Long> = Query(1_291_973_073, observe, driver, "baseWorkout.sq",
      "observe", """
  |SELECT 1
  |FROM DbBaseWorkout
  |WHERE 0
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The check runs on every call and throws IllegalStateException before any query is built if the
   * two adapters are not equal. This matters because the mapper below decodes column 26 for rows
   * from both tables using only workoutAdapter's adapter.
   */
  public override fun selectById(id: String): Query<DbBaseWorkout> {
    // Both tables must decode affected body parts with the same adapter
    check(setOf(database.workoutAdapter.affectedBodyPartsAdapter,
        database.soldaVikAdapter.affectedBodyPartsAdapter).size == 1) {
      "Adapter types are expected to be identical."
    }
    // Indexes follow the view's column order. Columns 6, 8 and 11 become true only when they hold
    // 1. A DbSoldaVik row has NULL in columns 14–19, so its duration range, candidate lists,
    // rounds and type come back null. A DbWorkout row has NULL in columns 20–24, so the ?.let
    // calls skip decoding for those. Difficulty, in column 25, is narrowed from Long with toInt.
    return SelectWorkoutByIdQuery(id) { cursor ->
      DbBaseWorkout(
        cursor.getString(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4),
        cursor.getString(5)!!,
        cursor.getLong(6)!! == 1L,
        cursor.getString(7)!!,
        cursor.getLong(8)!! == 1L,
        cursor.getString(9)!!,
        cursor.getString(10)!!,
        cursor.getLong(11)!! == 1L,
        cursor.getString(12)!!,
        cursor.getString(13),
        cursor.getLong(14),
        cursor.getLong(15),
        cursor.getString(16)?.let { database.workoutAdapter.warmupCandidatesAdapter.decode(it) },
        cursor.getString(17)?.let { database.workoutAdapter.stretchingCandidatesAdapter.decode(it) },
        cursor.getString(18)?.let { database.workoutAdapter.roundsAdapter.decode(it) },
        cursor.getString(19),
        cursor.getLong(20),
        cursor.getString(21),
        cursor.getLong(22),
        cursor.getLong(23),
        cursor.getString(24)?.let { database.soldaVikAdapter.exercisesAdapter.decode(it) },
        cursor.getLong(25)?.toInt(),
        database.workoutAdapter.affectedBodyPartsAdapter.decode(cursor.getString(26)!!)
      )
    }
  }

  /**
   * Uses the same adapter check and row mapping as selectById; only the way the ids are bound
   * differs.
   */
  public override fun selectByIds(id: Collection<String>): Query<DbBaseWorkout> {
    // Both tables must decode affected body parts with the same adapter
    check(setOf(database.workoutAdapter.affectedBodyPartsAdapter,
        database.soldaVikAdapter.affectedBodyPartsAdapter).size == 1) {
      "Adapter types are expected to be identical."
    }
    return SelectWorkoutsByIdQuery(id) { cursor ->
      DbBaseWorkout(
        cursor.getString(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4),
        cursor.getString(5)!!,
        cursor.getLong(6)!! == 1L,
        cursor.getString(7)!!,
        cursor.getLong(8)!! == 1L,
        cursor.getString(9)!!,
        cursor.getString(10)!!,
        cursor.getLong(11)!! == 1L,
        cursor.getString(12)!!,
        cursor.getString(13),
        cursor.getLong(14),
        cursor.getLong(15),
        cursor.getString(16)?.let { database.workoutAdapter.warmupCandidatesAdapter.decode(it) },
        cursor.getString(17)?.let { database.workoutAdapter.stretchingCandidatesAdapter.decode(it) },
        cursor.getString(18)?.let { database.workoutAdapter.roundsAdapter.decode(it) },
        cursor.getString(19),
        cursor.getLong(20),
        cursor.getString(21),
        cursor.getLong(22),
        cursor.getLong(23),
        cursor.getString(24)?.let { database.soldaVikAdapter.exercisesAdapter.decode(it) },
        cursor.getLong(25)?.toInt(),
        database.workoutAdapter.affectedBodyPartsAdapter.decode(cursor.getString(26)!!)
      )
    }
  }

  /**
   * Reads id on each execute, so running it again after a notification repeats the same lookup. As
   * an inner class it uses the outer driver and registers through the selectWorkoutById list.
   */
  private inner class SelectWorkoutByIdQuery<out T : kotlin.Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectWorkoutById, mapper) {
    /**
     * The final 1 is the number of bound parameters. bindString fills placeholder 1 because the
     * driver's indexes start at 1.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-84_558_872,
        """
    |SELECT *
    |FROM DbBaseWorkout
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "baseWorkout.sq:selectWorkoutById"
  }

  private inner class SelectWorkoutsByIdQuery<out T : kotlin.Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectWorkoutsById, mapper) {
    override fun execute(): SqlCursor {
      // Makes one placeholder per id: three ids give a parenthesized list of three ? marks, so the
      // SQL text changes with the size of the collection.
      val idsIndexes = createArguments(count = id.size)
      // The null identifier keeps the driver from caching this statement under a fixed key, which
      // suits SQL whose text varies from call to call.
      return driver.executeQuery(null, """
      |SELECT *
      |FROM DbBaseWorkout
      |WHERE id IN $idsIndexes
      """.trimMargin(), id.size) {
            // Binds ids in iteration order to placeholders 1 through id.size. With ids a, b, a,
            // the third mark repeats a, and IN still returns that row only once.
            id.forEachIndexed { index, id_ ->
              bindString(index + 1, id_)
            }
      }
    }

    override fun toString(): String = "baseWorkout.sq:selectWorkoutsById"
  }
}
