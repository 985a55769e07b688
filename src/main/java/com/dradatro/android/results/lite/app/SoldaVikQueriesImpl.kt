/*
 * Reads and writes workout rows of the DbSoldaVik table through a SqlDriver, and tells live
 * queries when the data changes. Each write (insert, deleteAll, deleteById) runs its SQL and then
 * calls notifyQueries with one combined list: the query lists held here plus several lists from
 * database.baseWorkoutQueries. Reads come in two forms: selectWorkoutById queries ActiveSoldaVik,
 * and selectWorkoutUnscoped queries DbSoldaVik directly. Both hand the 21 columns, by position, to
 * a caller-supplied mapper, turning 0/1 longs into booleans and decoding the two list columns with
 * database.soldaVikAdapter. selectById and selectByKey use those mappers to build DbSoldaVik
 * objects.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.SoldaVikQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extending TransacterImpl provides notifyQueries and transaction support on the same driver used
 * for the statements below.
 */
internal class SoldaVikQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), SoldaVikQueries {
  /**
   * Holds SelectWorkoutUnscopedQuery instances while they have listeners. A Query adds itself to
   * the list passed to its constructor when a listener is attached. Copy-on-write lets a query
   * register or unregister while a notification is walking the list.
   */
  internal val unscopedQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Every write in this class notifies this list, in the same combined notification as the other
   * lists.
   */
  internal val sessionQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Holds SelectWorkoutByIdQuery instances while they have listeners, so every write here re-runs
   * the active-row lookups.
   */
  internal val activeQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Notified by every write in this class, along with the other lists.
   */
  internal val exerciseQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Notified by every write in this class, along with the other lists.
   */
  internal val bodyPartQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * INSERT OR REPLACE makes a row that clashes on a unique or primary key replace the old row
   * instead of failing. The 21 positional placeholders carry no column names, so the bind order
   * below must follow the table's column order.
   */
  public override fun insert(workout: DbSoldaVik) {
    driver.execute(528866373,
        """INSERT OR REPLACE INTO DbSoldaVik
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 21) {
          bindString(1, workout.id)
          bindLong(2, workout.version)
          bindLong(3, workout.createdAt)
          bindLong(4, workout.updatedAt)
          bindLong(5, workout.deletedAt)
          bindString(6, workout.name)
          // Booleans are stored as 1 or 0; the readers turn them back with == 1L, so any other
          // stored value reads as false.
          bindLong(7, if (workout.published) 1L else 0L)
          bindString(8, workout.locale)
          bindLong(9, if (workout.premiumOnly) 1L else 0L)
          bindString(10, workout.short_description)
          bindString(11, workout.description)
          bindLong(12, if (workout.appropriateAtHome) 1L else 0L)
          bindString(13, workout.image)
          bindString(14, workout.sharingImage)
          bindLong(15, workout.durationSeconds)
          bindString(16, workout.stream)
          bindLong(17, workout.previewFrom)
          bindLong(18, workout.previewTo)
          // The exercise list is stored as one string. Column 18 in the readers is decoded with
          // the same adapter, so encode and decode must stay inverses.
          bindString(19, database.soldaVikAdapter.exercisesAdapter.encode(workout.exercises))
          // Difficulty is widened from Int to Long. For example, 3 binds as 3L, and null binds SQL
          // NULL, which the readers turn back into null.
          bindLong(20, workout.difficulty?.toLong())
          bindString(21,
              database.soldaVikAdapter.affectedBodyPartsAdapter.encode(workout.affected_body_parts))
        }
    // Runs only after the statement has executed. The lists are joined with + into one list, and
    // each Query in it is told its results changed, so its listeners re-query.
    notifyQueries(528866373) {
      database.soldaVikQueries.unscopedQueries + database.soldaVikQueries.activeQueries +
          database.baseWorkoutQueries.observe +
          database.soldaVikQueries.exerciseQueries +
          database.soldaVikQueries.bodyPartQueries +
          database.baseWorkoutQueries.selectWorkoutById +
          database.baseWorkoutQueries.selectWorkoutsById +
          database.baseWorkoutQueries.baseWorkout +
          database.soldaVikQueries.sessionQueries
    }
  }

  /**
   * Cursor indices start at 0, while bind indices start at 1. Every column read with !! must be
   * non-null, otherwise reading the row throws a NullPointerException. Only columns 4 (deletedAt),
   * 13 (sharingImage) and 19 (difficulty) may be NULL.
   */
  public fun <T : Any> selectWorkoutById(id: String, mapper: (
      id: String,
      version: Long,
      createdAt: Long,
      updatedAt: Long,
      deletedAt: Long?,
      name: String,
      published: Boolean,
      locale: String,
      premiumOnly: Boolean,
      shortDescription: String,
      description: String,
      appropriateAtHome: Boolean,
      image: String,
      sharingImage: String?,
      durationSeconds: Long,
      stream: String,
      previewFrom: Long,
      previewTo: Long,
      exercises: List<String>,
      difficulty: Int?,
      affectedBodyParts: List<BodyPart>
  ) -> T): Query<T> = SelectWorkoutByIdQuery(id) { cursor ->
    mapper(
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
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      database.soldaVikAdapter.exercisesAdapter.decode(cursor.getString(18)!!),
      cursor.getLong(19)?.toInt(),
      database.soldaVikAdapter.affectedBodyPartsAdapter.decode(cursor.getString(20)!!)
    )
  }

  /**
   * Maps a row straight onto DbSoldaVik. The lambda parameter is named id_ so it does not
   * shadow the id argument.
   */
  public override fun selectById(id: String): Query<DbSoldaVik> = selectWorkoutById(id) {
      id_, version, createdAt, updatedAt, deletedAt, name, published, locale, premiumOnly,
      shortDescription, description, appropriateAtHome, image, sharingImage, durationSeconds,
      stream, previewFrom, previewTo, exercises, difficulty, affectedBodyParts ->
    DbSoldaVik(
      id_,
      version,
      createdAt,
      updatedAt,
      deletedAt,
      name,
      published,
      locale,
      premiumOnly,
      shortDescription,
      description,
      appropriateAtHome,
      image,
      sharingImage,
      durationSeconds,
      stream,
      previewFrom,
      previewTo,
      exercises,
      difficulty,
      affectedBodyParts
    )
  }

  /**
   * Removes every row and notifies the same query lists as insert.
   */
  public override fun deleteAll() {
    driver.execute(588289453, """DELETE
        |FROM DbSoldaVik""".trimMargin(), 0)
    notifyQueries(588289453) {
      database.soldaVikQueries.unscopedQueries + database.soldaVikQueries.activeQueries +
          database.baseWorkoutQueries.observe +
          database.soldaVikQueries.exerciseQueries +
          database.soldaVikQueries.bodyPartQueries +
          database.baseWorkoutQueries.selectWorkoutById +
          database.baseWorkoutQueries.selectWorkoutsById +
          database.baseWorkoutQueries.baseWorkout +
          database.soldaVikQueries.sessionQueries
    }
  }

  /**
   * Binds the id as the single parameter. When no row matches, nothing is deleted, but the
   * notification below still fires.
   */
  public override fun deleteById(id: String) {
    driver.execute(835601683, """DELETE
        |FROM DbSoldaVik
        |WHERE id = ?""".trimMargin(), 1) {
          bindString(1, id)
        }
    // Fires whether or not a row was deleted, so listeners may re-run and get the same result.
    notifyQueries(835601683) {
      database.soldaVikQueries.unscopedQueries + database.soldaVikQueries.activeQueries +
          database.baseWorkoutQueries.observe +
          database.soldaVikQueries.exerciseQueries +
          database.soldaVikQueries.bodyPartQueries +
          database.baseWorkoutQueries.selectWorkoutById +
          database.baseWorkoutQueries.selectWorkoutsById +
          database.baseWorkoutQueries.baseWorkout +
          database.soldaVikQueries.sessionQueries
    }
  }

  /**
   * Same column mapping as selectWorkoutById. The row comes from DbSoldaVik itself, not from
   * ActiveSoldaVik.
   */
  public fun <T : Any> selectWorkoutUnscoped(id: String, mapper: (
      id: String,
      version: Long,
      createdAt: Long,
      updatedAt: Long,
      deletedAt: Long?,
      name: String,
      published: Boolean,
      locale: String,
      premiumOnly: Boolean,
      shortDescription: String,
      description: String,
      appropriateAtHome: Boolean,
      image: String,
      sharingImage: String?,
      durationSeconds: Long,
      stream: String,
      previewFrom: Long,
      previewTo: Long,
      exercises: List<String>,
      difficulty: Int?,
      affectedBodyParts: List<BodyPart>
  ) -> T): Query<T> = SelectWorkoutUnscopedQuery(id) { cursor ->
    mapper(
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
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      database.soldaVikAdapter.exercisesAdapter.decode(cursor.getString(18)!!),
      cursor.getLong(19)?.toInt(),
      database.soldaVikAdapter.affectedBodyPartsAdapter.decode(cursor.getString(20)!!)
    )
  }

  /**
   * Goes through the unscoped reader, so it can return a row that selectById would not find
   * because the id is missing from ActiveSoldaVik.
   */
  public override fun selectByKey(id: String): Query<DbSoldaVik> = selectWorkoutUnscoped(id) {
      id_, version, createdAt, updatedAt, deletedAt, name, published, locale, premiumOnly,
      shortDescription, description, appropriateAtHome, image, sharingImage, durationSeconds,
      stream, previewFrom, previewTo, exercises, difficulty, affectedBodyParts ->
    DbSoldaVik(
      id_,
      version,
      createdAt,
      updatedAt,
      deletedAt,
      name,
      published,
      locale,
      premiumOnly,
      shortDescription,
      description,
      appropriateAtHome,
      image,
      sharingImage,
      durationSeconds,
      stream,
      previewFrom,
      previewTo,
      exercises,
      difficulty,
      affectedBodyParts
    )
  }

  /**
   * Registers in activeQueries. Writes to DbSoldaVik reach it through that list's
   * notification.
   */
  private inner class SelectWorkoutByIdQuery<out T : Any>(
    public val workoutId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(activeQueries, mapper) {
    /**
     * The bound id is fixed when the query object is built. After each notification the query
     * re-runs with that same id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1091004524,
        """SELECT *
        |FROM ActiveSoldaVik
        |WHERE id = ?""".trimMargin(), 1) {
      bindString(1, workoutId)
    }

    /**
     * A fixed label naming the source file and query, which shows up wherever the query is
     * printed.
     */
    override fun toString(): String = "soldaVik.sq:selectWorkoutById"
  }

  /**
   * Registers in unscopedQueries and reads the table directly, so rows excluded from
   * ActiveSoldaVik can still be found here.
   */
  private inner class SelectWorkoutUnscopedQuery<out T : Any>(
    public val workoutId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(unscopedQueries, mapper) {
    /**
     * Same single-parameter lookup as the active query, but on DbSoldaVik itself. The id is again
     * fixed when the query object is built.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1835135189,
        """SELECT *
        |FROM DbSoldaVik
        |WHERE id = ?""".trimMargin(), 1) {
      bindString(1, workoutId)
    }

    /**
     * A fixed label naming the source file and query, so log output tells this reader apart from
     * selectWorkoutById.
     */
    override fun toString(): String = "soldaVik.sq:selectWorkoutUnscoped"
  }
}
