/*
 * Runs the exercise SQL statements through a SqlDriver and turns result rows into LocalExercise
 * objects, names, id/name pairs or a count. Each read returns a Query whose SQL runs only when
 * executed, and each Query is built with one of the listener lists below. Each write (insert,
 * deleteById, deleteAll) runs its statement and then passes notifyQueries the union of several
 * lists, so queries in those lists re-run. Row mapping reads 24 columns in the same order that
 * insert binds them, with booleans stored as 1/0. Category, metric and coaching cues are converted
 * through database.localExerciseAdapter.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.exercise.ExerciseQueries
import com.dradatro.android.results.features.exercise.LocalExercise
import com.dradatro.android.results.features.exercise.SelectExerciseNamesByIds
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Inherits notifyQueries from TransacterImpl; database supplies the column adapters and the other
 * query objects' listener lists, while driver runs every statement.
 */
internal class ExerciseQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ExerciseQueries {
  /**
   * Each list collects the queries of one read kind. CopyOnWriteArrayList lets notifyQueries
   * iterate a snapshot while queries are added or removed elsewhere.
   */
  internal val includingUnpublishedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val unscopedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val activeListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val byIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val nameByIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val namesByIdsListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val byIdsListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val localExerciseListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val countListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val localizedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Maps the single name column; a NULL name would throw at the !! instead of yielding null.
   */
  override fun selectNameById(id: String): Query<String> = SelectExerciseNameByIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns every ActiveExercise row except id "pause", sorted by name, and is registered on
   * activeListeners. Cursor indices start at 0 but insert's bind positions start at 1, so category
   * at index 8 here is bind position 9 there. Indices 2–4 and 20–22 are read without !! and may be
   * null. A boolean column holding any value other than 1 reads as false.
   */
  override fun selectAll(): Query<LocalExercise> = Query(-1_831_192_733, activeListeners, driver,
      "exercise.sq", "selectActiveExercises", """
      |SELECT *
      |FROM ActiveExercise
      |WHERE id != "pause"
      |ORDER BY name
      """.trimMargin()) { cursor ->
    LocalExercise(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!.toInt(),
      database.localExerciseAdapter.categoryAdapter.decode(cursor.getString(8)!!) as Category,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getString(11)!!,
      database.localExerciseAdapter.metricAdapter.decode(cursor.getString(12)!!) as ExerciseMetric,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      database.localExerciseAdapter.coachingCuesAdapter.decode(cursor.getString(23)!!)
    )
  }

  /**
   * Deletes the LocalExercise row with this id, and unlike deleteAll it can delete "pause". An
   * unknown id deletes nothing, but the notifications below still fire.
   */
  override fun deleteById(id: String) {
    driver.execute(1_516_492_057, """
    |DELETE
    |FROM LocalExercise
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    // Besides this class's lists, this includes three lists from
    // exerciseEquipmentAssociationQueries, so queries there re-run after an exercise row is
    // removed. insert leaves those three lists out.
    notifyQueries(1_516_492_057) {
      database.exerciseQueries.activeListeners +
          database.exerciseQueries.byIdsListeners +
          database.exerciseQueries.byIdListeners +
          database.exerciseQueries.nameByIdListeners +
          database.exerciseQueries.namesByIdsListeners +
          database.exerciseQueries.countListeners +
          database.exerciseEquipmentAssociationQueries.queries +
          database.exerciseQueries.localExerciseListeners +
          database.exerciseEquipmentAssociationQueries.tableListeners +
          database.exerciseQueries.unscopedListeners +
          database.exerciseQueries.includingUnpublishedListeners +
          database.exerciseQueries.localizedListeners +
          database.exerciseEquipmentAssociationQueries.associationListeners
    }
  }

  /**
   * Returns the ActiveExercise rows whose id is in ids. There is no ORDER BY, so rows need not
   * follow the order of ids, and a repeated id matches its row only once.
   */
  override fun selectByIds(ids: Collection<String>): Query<LocalExercise> =
      SelectExerciseByIdsQuery(ids) { cursor ->
    LocalExercise(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!.toInt(),
      database.localExerciseAdapter.categoryAdapter.decode(cursor.getString(8)!!) as Category,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getString(11)!!,
      database.localExerciseAdapter.metricAdapter.decode(cursor.getString(12)!!) as ExerciseMetric,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      database.localExerciseAdapter.coachingCuesAdapter.decode(cursor.getString(23)!!)
    )
  }

  /**
   * Same id filter as selectByIds, but each row maps only to its id and name, at cursor indices 0
   * and 1.
   */
  override fun selectNamesByIds(ids: Collection<String>): Query<SelectExerciseNamesByIds> =
      SelectExerciseNamesByIdsQuery(ids) { cursor ->
    SelectExerciseNamesByIds(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * The argument is bound as an id. This reads the LocalExercise table itself instead of
   * ActiveExercise, so it also finds rows whose deleted_at is set. It is registered on
   * unscopedListeners.
   */
  override fun selectByLocale(id: String): Query<LocalExercise> = SelectExerciseUnscopedQuery(id) { cursor ->
    LocalExercise(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!.toInt(),
      database.localExerciseAdapter.categoryAdapter.decode(cursor.getString(8)!!) as Category,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getString(11)!!,
      database.localExerciseAdapter.metricAdapter.decode(cursor.getString(12)!!) as ExerciseMetric,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      database.localExerciseAdapter.coachingCuesAdapter.decode(cursor.getString(23)!!)
    )
  }

  /**
   * Removes every LocalExercise row except id "pause", so that row survives. It binds no
   * parameters (count 0) and uses the same notification set as deleteById.
   */
  override fun deleteAll() {
    driver.execute(-2_125_947_592, """
    |DELETE
    |FROM LocalExercise
    |WHERE id != "pause"
    """.trimMargin(), 0)
    notifyQueries(-2_125_947_592) {
      database.exerciseQueries.activeListeners +
          database.exerciseQueries.byIdsListeners +
          database.exerciseQueries.byIdListeners +
          database.exerciseQueries.nameByIdListeners +
          database.exerciseQueries.namesByIdsListeners +
          database.exerciseQueries.countListeners +
          database.exerciseEquipmentAssociationQueries.queries +
          database.exerciseQueries.localExerciseListeners +
          database.exerciseEquipmentAssociationQueries.tableListeners +
          database.exerciseQueries.unscopedListeners +
          database.exerciseQueries.includingUnpublishedListeners +
          database.exerciseQueries.localizedListeners +
          database.exerciseEquipmentAssociationQueries.associationListeners
    }
  }

  /**
   * INSERT OR REPLACE swaps out a row that clashes on a unique or primary key instead of failing.
   * The values bind by position, so the 24 bindings must follow the table's column order.
   */
  override fun insert(exercise: LocalExercise) {
    driver.execute(597_632_039, """
    |INSERT OR REPLACE INTO LocalExercise
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 24) {
      bindString(1, exercise.id)
      bindLong(2, exercise.version)
      bindLong(3, exercise.created_at)
      bindLong(4, exercise.updated_at)
      bindLong(5, exercise.deleted_at)
      bindString(6, exercise.name)
      // Booleans are stored as 1 or 0, and the mappers turn them back with == 1L.
      bindLong(7, if (exercise.published) 1L else 0L)
      // difficulty is widened to Long here, and the mappers narrow it again with toInt().
      bindLong(8, exercise.difficulty.toLong())
      // The adapter encodes category to a string, which the mappers decode from cursor index 8.
      // metric (position 13, index 12) and coaching cues (position 24, index 23) round-trip the
      // same way.
      bindString(9, database.localExerciseAdapter.categoryAdapter.encode(exercise.category))
      bindLong(10, if (exercise.premium_only) 1L else 0L)
      bindLong(11, if (exercise.appropriate_at_home) 1L else 0L)
      bindString(12, exercise.locale)
      bindString(13, database.localExerciseAdapter.metricAdapter.encode(exercise.defaultMetric))
      bindLong(14, if (exercise.body_part_abs_core) 1L else 0L)
      bindLong(15, if (exercise.body_part_arms) 1L else 0L)
      bindLong(16, if (exercise.body_part_butt) 1L else 0L)
      bindLong(17, if (exercise.body_part_legs) 1L else 0L)
      bindLong(18, if (exercise.body_part_upper_body) 1L else 0L)
      bindString(19, exercise.image)
      bindString(20, exercise.howto_video)
      bindString(21, exercise.onerep_video)
      bindString(22, exercise.other_side_exercise_id)
      bindString(23, exercise.regression_exercise_id)
      bindString(24, database.localExerciseAdapter.coachingCuesAdapter.encode(exercise.coaching_cues))
    }
    // Only this class's lists are notified here; the equipment-association lists that both deletes
    // include are not.
    notifyQueries(597_632_039) {
      database.exerciseQueries.activeListeners +
          database.exerciseQueries.byIdsListeners +
          database.exerciseQueries.byIdListeners +
          database.exerciseQueries.nameByIdListeners +
          database.exerciseQueries.namesByIdsListeners +
          database.exerciseQueries.countListeners +
          database.exerciseQueries.localExerciseListeners +
          database.exerciseQueries.unscopedListeners +
          database.exerciseQueries.includingUnpublishedListeners +
          database.exerciseQueries.localizedListeners
    }
  }

  /**
   * The argument is bound as an id. This returns that LocalExercise row only while its deleted_at
   * is NULL, and reads the table directly rather than ActiveExercise.
   */
  override fun selectByCategory(id: String): Query<LocalExercise> =
      SelectExerciseIncludingUnpublishedQuery(id) { cursor ->
    LocalExercise(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!.toInt(),
      database.localExerciseAdapter.categoryAdapter.decode(cursor.getString(8)!!) as Category,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getString(11)!!,
      database.localExerciseAdapter.metricAdapter.decode(cursor.getString(12)!!) as ExerciseMetric,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      database.localExerciseAdapter.coachingCuesAdapter.decode(cursor.getString(23)!!)
    )
  }

  /**
   * Uses the same source and "pause" filter as selectAll, so the count equals the size of
   * selectAll's result. COUNT(*) always yields one row, so the !! holds even when the table is
   * empty.
   */
  override fun count(): Query<Long> = Query(-271_318_697, countListeners, driver, "exercise.sq",
      "getExerciseCount", """
      |SELECT COUNT(*)
      |FROM ActiveExercise
      |WHERE id != "pause"
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Looks up one ActiveExercise row by id and yields no row if none matches. It is registered on
   * byIdListeners.
   */
  override fun selectById(id: String): Query<LocalExercise> = SelectExerciseByIdQuery(id) { cursor ->
    LocalExercise(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!.toInt(),
      database.localExerciseAdapter.categoryAdapter.decode(cursor.getString(8)!!) as Category,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getString(11)!!,
      database.localExerciseAdapter.metricAdapter.decode(cursor.getString(12)!!) as ExerciseMetric,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)!! == 1L,
      cursor.getLong(16)!! == 1L,
      cursor.getLong(17)!! == 1L,
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      database.localExerciseAdapter.coachingCuesAdapter.decode(cursor.getString(23)!!)
    )
  }

  /**
   * Each query class keeps its argument, so execute binds it again every time the query re-runs
   * after a notification.
   */
  private inner class SelectExerciseByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byIdListeners, mapper) {
    /**
     * The fixed non-null identifier lets the driver reuse one prepared statement for every call.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_435_455_908, """
    |SELECT *
    |FROM ActiveExercise
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "exercise.sq:selectExerciseById"
  }

  private inner class SelectExerciseByIdsQuery<out T : Any>(
    public val ids: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byIdsListeners, mapper) {
    override fun execute(): SqlCursor {
      // createArguments builds a parenthesised list of ids.size placeholders. For example, 3 ids
      // give three "?" marks, which are bound at positions 1 to 3 below.
      val idsIndexes = createArguments(count = ids.size)
      // The identifier is null because the SQL text changes with ids.size, so no single cached
      // statement fits every call.
      return driver.executeQuery(null, """
      |SELECT *
      |FROM ActiveExercise
      |WHERE id IN $idsIndexes
      """.trimMargin(), ids.size) {
        // Bind positions start at 1, hence index + 1. For ids [a, b], a binds at 1 and b binds at
        // 2.
        ids.forEachIndexed { index, id ->
          bindString(index + 1, id)
        }
      }
    }

    override fun toString(): String = "exercise.sq:selectExerciseByIds"
  }

  private inner class SelectExerciseNameByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(nameByIdListeners, mapper) {
    /**
     * Selects only the name column, matching the single getString(0) in selectNameById's mapper.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_307_637_113, """
    |SELECT name
    |FROM ActiveExercise
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "exercise.sq:selectExerciseNameById"
  }

  private inner class SelectExerciseNamesByIdsQuery<out T : Any>(
    public val ids: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(namesByIdsListeners, mapper) {
    override fun execute(): SqlCursor {
      // Builds the placeholders the same way as SelectExerciseByIdsQuery, so its argument count
      // always equals ids.size.
      val idsIndexes = createArguments(count = ids.size)
      // The identifier is null because this SQL text also varies with the number of ids.
      return driver.executeQuery(null, """
      |SELECT id, name
      |FROM ActiveExercise
      |WHERE id IN $idsIndexes
      """.trimMargin(), ids.size) {
        ids.forEachIndexed { index, id ->
          bindString(index + 1, id)
        }
      }
    }

    override fun toString(): String = "exercise.sq:selectExerciseNamesByIds"
  }

  private inner class SelectExerciseUnscopedQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(unscopedListeners, mapper) {
    /**
     * Reads LocalExercise directly with no deleted_at condition, so any row with the id matches.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_126_007_283, """
    |SELECT *
    |FROM LocalExercise
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "exercise.sq:selectExerciseUnscoped"
  }

  private inner class SelectExerciseIncludingUnpublishedQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(includingUnpublishedListeners, mapper) {
    /**
     * The deleted_at IS NULL condition drops soft-deleted rows, but this query applies no other
     * filter that ActiveExercise might apply.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_601_998_170, """
    |SELECT *
    |FROM LocalExercise
    |WHERE id = ? AND deleted_at IS NULL
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "exercise.sq:selectExerciseIncludingUnpublished"
  }
}
