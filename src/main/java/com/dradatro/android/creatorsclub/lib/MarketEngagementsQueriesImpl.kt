/*
 * Stores and reads rows of the marketEngagements table through a SQLDelight SqlDriver.
 * selectByCountry returns a lazy Query that runs its SELECT only when results are requested.
 * insert and deleteAll write straight to the driver and then notify the shared queryListeners
 * list. That notification makes any registered country query refetch its rows.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.MarketEngagements
import com.dradatro.android.sqdelight.MarketEngagementsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MarketEngagementsQueriesImpl(
    private val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), MarketEngagementsQueries {
  private val driver: SqlDriver = driver

  /**
   * Each GetAllMarketEngagementsQuery joins this list through the Query constructor, and writes
   * notify it.
   */
  internal val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  override fun selectByCountry(country: String): Query<MarketEngagements> {
    val mapper: (String, Int, String, Float?, Long) -> MarketEngagements =
        { country_, engagementId, type, points, updatedAt ->
      MarketEngagements(
        country_,
        engagementId,
        type,
        points,
        updatedAt
      )
    }
    // Cursor indexes follow the SELECT * column order. Only points may be null; the other columns
    // are forced non-null with !!.
    return GetAllMarketEngagementsQuery(country) { cursor ->
      mapper(
        cursor.getString(0)!!,
        cursor.getLong(1)!!.toInt(),
        cursor.getString(2)!!,
        cursor.getDouble(3)?.toFloat(),
        cursor.getLong(4)!!
      )
    }
  }

  override fun insert(engagements: MarketEngagements) {
    // With OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row instead
    // of failing.
    driver.execute(-1575212048, """
    |INSERT OR REPLACE INTO marketEngagements
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5, {
      bindString(1, engagements.country)
      bindLong(2, engagements.engagementId.toLong())
      bindString(3, engagements.type)
      // A null points value is bound as SQL NULL.
      bindDouble(4, engagements.points?.toDouble())
      bindLong(5, engagements.updatedAt)
    })
    notifyQueries(-1575212048) { database.marketEngagementsQueries.queryListeners }
  }

  override fun deleteAll() {
    // This statement binds no parameters, so no binder lambda is passed.
    driver.execute(650269946, """DELETE FROM marketEngagements""", 0)
    notifyQueries(650269946) { database.marketEngagementsQueries.queryListeners }
  }

  inner class GetAllMarketEngagementsQuery<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryListeners, mapper) {
    /**
     * Each call runs the SELECT again with the stored country, and rows come back ordered by
     * engagementId.
     */
    override fun execute(): SqlCursor =
        driver.executeQuery(-711195375, """
    |SELECT * FROM marketEngagements WHERE country = ? ORDER BY engagementId
    """.trimMargin(), 1) {
      bindString(1, country)
    }

    override fun toString(): String = "MarketEngagements.sq:getAllMarketEngagements"
  }
}
