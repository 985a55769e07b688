/*
 * Stores and reads member tier rows in the memberTiers table through a SqlDriver. A read returns a
 * Query tied to the shared getAllTiersSorted listener list. Each insert or wipe runs its statement
 * and then notifies that list, so attached queries run again and see the change. Columns are read
 * and bound by position, so the table's column order must match.
 */
package com.dradatro.android.creatorsclub.creatorsclub

import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.sqdelight.MemberTiersQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberTiersQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MemberTiersQueries {
  /**
   * Holds the live tier queries that notifyQueries re-runs after a write. The copy-on-write list
   * lets them be notified while queries attach or detach.
   */
  internal val getAllTiersSorted: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun getAllTiersSorted(country: String): Query<MemberTiers> = getAllTiersSorted(country) {
      tierId, country_, name, description, status, boundaryLow, boundaryHigh, updatedAt ->
    MemberTiers.Impl(
      tierId = tierId.toInt(),
      country = country_,
      name = name,
      description = description,
      status = status,
      boundaryLow = boundaryLow.toInt(),
      boundaryHigh = boundaryHigh.toInt(),
      updatedAt = updatedAt
    )
  }

  /**
   * Reads columns 0 to 7 in table order. The `!!` operator throws if a column is NULL, and toInt()
   * keeps only the low 32 bits of a stored Long.
   */
  override fun <T : Any> getAllTiersSorted(country: String, mapper: (
    tier_id: Int,
    country: String,
    name: String,
    description: String,
    status: String,
    boundary_low: Int,
    boundary_high: Int,
    updated_at: Long
  ) -> T): Query<T> = GetAllTiersSorted(country) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!.toInt(),
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!
    )
  }

  override fun insertTier(tiers: MemberTiers) {
    // With no column list, the eight binds must follow the table's column order. OR REPLACE
    // overwrites a row that clashes on a key instead of failing.
    driver.execute(1_148_586_006, """
        |INSERT OR REPLACE INTO memberTiers
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindLong(1, tiers.tierId.toLong())
          bindString(2, tiers.country)
          bindString(3, tiers.name)
          bindString(4, tiers.description)
          bindString(5, tiers.status)
          bindLong(6, tiers.boundaryLow.toLong())
          bindLong(7, tiers.boundaryHigh.toLong())
          bindLong(8, tiers.updatedAt)
        }
    // Notifies only after the write, so listeners read the new row.
    notifyQueries(1_148_586_006, { database.memberTiersQueries.getAllTiersSorted })
  }

  override fun wipeData() {
    // Deletes the tiers of every country, not just one.
    driver.execute(-1_107_470_548, """DELETE FROM memberTiers""", 0)
    notifyQueries(-1_107_470_548, { database.memberTiersQueries.getAllTiersSorted })
  }

  private inner class GetAllTiersSorted<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTiersSorted, mapper) {
    /**
     * Returns tiers sorted by boundaryLow, so boundaryLow values 0, 500 and 100 come back as 0,
     * 100, 500. The country is bound on each run.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_803_724_104,
        "SELECT * FROM memberTiers WHERE country = ?1 ORDER BY boundaryLow", 1) {
      bindString(1, country)
    }

    override fun toString(): String = "MemberTiers.sq:getAllTiersSorted"
  }
}
