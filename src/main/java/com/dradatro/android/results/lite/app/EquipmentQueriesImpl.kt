/*
 * Reads, upserts and deletes DbEquipment rows through the SqlDriver. Each write notifies the
 * selectAll listeners in queries and the association table's tableListeners, so observers of both
 * tables re-run.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.exercise.DbEquipment
import com.dradatro.android.results.features.exercise.EquipmentQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class EquipmentQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), EquipmentQueries {
  /**
   * Filled by selectAll queries and read by every write; the copy-on-write list allows reads and
   * changes to happen at the same time.
   */
  internal val queries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by position 0 to 2, so the mapper's argument order must follow the table's
   * column order; a null column makes the !! throw.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    localizedName: String,
    locale: String
  ) -> T): Query<T> = Query(-1879782471, queries, driver, "equipment.sq", "selectAll", """
  |SELECT *
  |FROM DbEquipment
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public override fun selectAll(): Query<DbEquipment> = selectAll(
      ::DbEquipment
  )

  public override fun insert(equipment: DbEquipment): Unit {
    // REPLACE INTO overwrites a row that clashes on a unique key, so inserting an existing
    // equipment again updates it instead of failing.
    driver.execute(799071369, """REPLACE INTO DbEquipment VALUES (?, ?, ?)""", 3) {
      bindString(1, equipment.id)
      bindString(2, equipment.localizedName)
      bindString(3, equipment.locale)
    }
    notifyQueries(799071369, {
      val result = mutableListOf<Query<*>>()
      result += database.exerciseEquipmentAssociationQueries.tableListeners
      result += database.equipmentQueries.queries
      result
    })
  }

  public override fun deleteById(id: String): Unit {
    driver.execute(-781039145, """DELETE FROM DbEquipment WHERE id = ?""", 1) {
      bindString(1, id)
    }
    notifyQueries(-781039145, {
      val result = mutableListOf<Query<*>>()
      result += database.exerciseEquipmentAssociationQueries.tableListeners
      result += database.equipmentQueries.queries
      result
    })
  }
}
