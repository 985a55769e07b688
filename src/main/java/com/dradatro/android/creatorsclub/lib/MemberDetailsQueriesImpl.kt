/*
 * Reads and writes member detail rows (user id, country, member id) in the memberDetails table
 * through the SQLDelight driver. selectByUserAndCountry returns a Query that registers its
 * listeners in getMemberDetailsForCountry and runs its SELECT each time it is executed. After each
 * write, insert and deleteAll call notifyQueries with both listener lists, so any query being
 * observed reruns and picks up the change.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberDetailsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberDetailsQueriesImpl(
    private val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), MemberDetailsQueries {
  private val driver: SqlDriver = driver

  /**
   * Listener registry for every query made by selectByUserAndCountry; writes pass this list to
   * notifyQueries so those queries re-execute.
   */
  internal val getMemberDetailsForCountry: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getAllMemberDetails: MutableList<Query<*>> = CopyOnWriteArrayList()

  public override fun selectByUserAndCountry(userId: String, country: String):
      Query<MemberDetails> {
    // Columns are read by position in the order insert binds them (userId, country, memberId); a
    // NULL in any column throws at the !!.
    return GetMemberDetailsForCountryQuery(userId, country) { cursor ->
      MemberDetails(
        cursor.getString(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!
      )
    }
  }

  public override fun deleteAll() {
    driver.execute(1587349021, """DELETE FROM memberDetails""", 0)
    notifyQueries(1587349021) {
      database.memberDetailsQueries.getMemberDetailsForCountry + database.memberDetailsQueries.getAllMemberDetails
    }
  }

  public override fun insert(Member_details: MemberDetails) {
    // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing, so
    // inserting the same member twice leaves one row.
    driver.execute(-61799677, """
        |INSERT OR REPLACE INTO memberDetails
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
      bindString(1, Member_details.userId)
      bindString(2, Member_details.country)
      bindString(3, Member_details.memberId)
    }
    notifyQueries(-61799677) {
      database.memberDetailsQueries.getMemberDetailsForCountry + database.memberDetailsQueries.getAllMemberDetails
    }
  }

  inner class GetMemberDetailsForCountryQuery<out T : Any>(
    public val userId: String,
    public val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMemberDetailsForCountry, mapper) {
    public override fun execute(): SqlCursor {
      return driver.executeQuery(-276199093,
          "SELECT * FROM memberDetails WHERE userId = ? AND country = ? LIMIT 1", 2) {
            bindString(1, userId)
            bindString(2, country)
          }
    }

    public override fun toString(): String = "MemberDetails.sq:getMemberDetailsForCountry"
  }
}
