/*
 * Stores links between exercise ids and equipment ids in LocalExerciseDbEquipmentAssociation,
 * reads them back and counts them per equipment. Listeners sit in three lists: queries for
 * selectAll, associationListeners for per-equipment counts, and tableListeners, which equipment
 * writes also notify. Every association write here notifies all three lists, so any open query
 * re-runs.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.exercise.ExerciseEquipmentAssociationQueries
import com.dradatro.android.results.features.exercise.LocalExerciseDbEquipmentAssociation
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class ExerciseEquipmentAssociationQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ExerciseEquipmentAssociationQueries {
  internal val queries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * No query in this class registers here; both association writes and equipment writes notify it.
   */
  internal val tableListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Holds the listeners of GetAssociationCountQuery instances, with one list shared by all
   * equipment ids.
   */
  internal val associationListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public fun <T : Any> selectAll(mapper: (
    exerciseId: String,
    equipmentId: String
  ) -> T): Query<T> = Query(-232024708, queries, driver, "exerciseEquipmentAssociation.sq",
      "selectAll", """
  |SELECT *
  |FROM LocalExerciseDbEquipmentAssociation
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun selectAll(): Query<LocalExerciseDbEquipmentAssociation> = selectAll(
      ::LocalExerciseDbEquipmentAssociation
  )

  /**
   * COUNT always yields exactly one row, so getLong(0) is non-null: an equipmentId with no links
   * maps to 0.
   */
  public fun <T : Any> getAssociationCount(equipmentId: String, mapper: (count: Long) ->
      T): Query<T> = GetAssociationCountQuery(equipmentId) { cursor ->
    mapper(
      cursor.getLong(0)!!
    )
  }

  public override fun countByEquipmentId(equipmentId: String): Query<Long> =
      getAssociationCount(equipmentId) { count -> count
  }

  public override fun insert(association: LocalExerciseDbEquipmentAssociation): Unit {
    // REPLACE INTO replaces any row that clashes on a unique key instead of failing.
    driver.execute(-1987431219, """REPLACE INTO LocalExerciseDbEquipmentAssociation VALUES (?, ?)""", 2) {
      bindString(1, association.exerciseId)
      bindString(2, association.equipmentId)
    }
    notifyQueries(-1987431219, {
      val result = mutableListOf<Query<*>>()
      result += database.exerciseEquipmentAssociationQueries.tableListeners
      result += database.exerciseEquipmentAssociationQueries.queries
      result += database.exerciseEquipmentAssociationQueries.associationListeners
      result
    })
  }

  public override fun deleteByExerciseId(exerciseId: String): Unit {
    // Removes every link of the exercise; when zero rows match, the listeners are still notified.
    driver.execute(-944834369, """DELETE FROM LocalExerciseDbEquipmentAssociation WHERE exerciseId = ?""", 1) {
      bindString(1, exerciseId)
    }
    notifyQueries(-944834369, {
      val result = mutableListOf<Query<*>>()
      result += database.exerciseEquipmentAssociationQueries.tableListeners
      result += database.exerciseEquipmentAssociationQueries.queries
      result += database.exerciseEquipmentAssociationQueries.associationListeners
      result
    })
  }

  /**
   * Keeps equipmentId so that each execute() re-runs the count with it; because it registers in
   * associationListeners, inserts and deletes refresh the counts for every equipment.
   */
  private inner class GetAssociationCountQuery<out T : Any>(
    public val equipmentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(associationListeners, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(2032199227,
        """SELECT COUNT(equipmentId) FROM LocalExerciseDbEquipmentAssociation WHERE equipmentId = ?""",
        1) {
      bindString(1, equipmentId)
    }

    /**
     * A fixed label naming the query; it does not include equipmentId.
     */
    public override fun toString(): String =
        "exerciseEquipmentAssociation.sq:getAssociationCount"
  }
}
