/*
 * Stores and updates reward rows per user and country in the memberRewards table. Enum statuses
 * and reward identifiers pass through the adapters on database.memberRewardsAdapter, which encode
 * them to strings on write and decode them on read. selectByUserAndCountry builds a
 * GetAllMemberRewardsQuery, whose listeners live in getAllMemberRewards. Each write method runs
 * one statement and then calls notifyQueries on that list, so observers rerun the SELECT after the
 * change.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.MemberRewardsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberRewardsQueriesImpl(
    private val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), MemberRewardsQueries {
  private val driver: SqlDriver = driver

  /**
   * Only GetAllMemberRewardsQuery registers here, and every write method in this class notifies
   * it.
   */
  internal val getAllMemberRewards: MutableList<Query<*>> = CopyOnWriteArrayList()

  public override fun updateTimestamp(updatedAt: Long, userId: String) {
    driver.execute(-397044334, "UPDATE memberRewards SET updatedAt = ? WHERE userId = ?", 2) {
      bindLong(1, updatedAt)
      bindString(2, userId)
    }
    notifyQueries(-397044334) {
      database.memberRewardsQueries.getAllMemberRewards
    }
  }

  /**
   * The SQL text differs depending on whether voucherCode is null. The first argument to execute
   * is null, so the driver does not cache this statement under one identifier. It updates every
   * row of the user whose voucher code matches, not a single reward.
   */
  public fun updateRewardStatus(
    status: RewardStatus?,
    voucherCode: String?,
    userId: String,
  ) {
    // A NULL voucher code can only be matched with IS, not with =
    driver.execute(
      null,
      "UPDATE memberRewards SET status = ? WHERE voucherCode " + (if (voucherCode == null)
          "IS" else "=") + " ? AND userId = ?",
      3
    ) {
      // A null status is bound as SQL NULL rather than going through the adapter, which only takes
      // non-null values.
      bindString(1, status?.let { database.memberRewardsAdapter.statusAdapter.encode(it) })
      bindString(2, voucherCode)
      bindString(3, userId)
    }
    notifyQueries(-1144966824) {
      database.memberRewardsQueries.getAllMemberRewards
    }
  }

  public override fun updateStatus(
    status: RewardStatus,
    userId: String,
    rewardId: String
  ) {
    // Unlike updateRewardStatus, this matches on rewardId and always writes an encoded, non-null
    // status.
    driver.execute(1423219973, "UPDATE memberRewards SET status = ? WHERE rewardId = ? AND userId = ?", 3) {
      bindString(1, database.memberRewardsAdapter.statusAdapter.encode(status))
      bindString(2, rewardId)
      bindString(3, userId)
    }
    notifyQueries(1423219973) {
      database.memberRewardsQueries.getAllMemberRewards
    }
  }

  public override fun deleteAll() {
    driver.execute(-1447794689, """DELETE FROM memberRewards""", 0)
    notifyQueries(-1447794689) {
      database.memberRewardsQueries.getAllMemberRewards
    }
  }

  public override fun selectByUserAndCountry(userId: String, country: String):
      Query<MemberRewards> {
    // Column 3 is read as a Long and narrowed to Int for tierId. Status is decoded only when the
    // column is not NULL. rewardIdentifier must be non-null, and the !! throws if it is NULL.
    return GetAllMemberRewardsQuery(country, userId) { cursor ->
      MemberRewards(
        cursor.getString(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)?.toInt(),
        cursor.getString(4)?.let { database.memberRewardsAdapter.statusAdapter.decode(it) },
        cursor.getLong(5)!!,
        cursor.getString(6),
        database.memberRewardsAdapter.rewardIdentifierAdapter.decode(cursor.getString(7)!!),
        cursor.getString(8),
        cursor.getString(9)
      )
    }
  }

  public override fun insert(order_rewards: MemberRewards) {
    // Ten values are bound positionally in table column order, the same order the mapper in
    // selectByUserAndCountry reads them. A conflicting row is replaced rather than rejected.
    driver.execute(924422576, """
        |INSERT OR REPLACE INTO memberRewards
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
      bindString(1, order_rewards.userId)
      bindString(2, order_rewards.country)
      bindString(3, order_rewards.rewardId)
      // A null tierId binds NULL, and on read the mapper turns that back into null.
      bindLong(4, order_rewards.tierId?.toLong())
      bindString(5,
          order_rewards.status?.let { database.memberRewardsAdapter.statusAdapter.encode(it) })
      bindLong(6, order_rewards.updatedAt)
      bindString(7, order_rewards.voucherCode)
      bindString(8,
          database.memberRewardsAdapter.rewardIdentifierAdapter.encode(order_rewards.rewardIdentifier))
      bindString(9, order_rewards.name)
      bindString(10, order_rewards.description)
    }
    notifyQueries(924422576) {
      database.memberRewardsQueries.getAllMemberRewards
    }
  }

  inner class GetAllMemberRewardsQuery<out T : Any>(
    public val country: String,
    public val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllMemberRewards, mapper) {
    public override fun execute(): SqlCursor {
      return driver.executeQuery(-1783181743,
          "SELECT * FROM memberRewards WHERE country = ? AND userId = ?", 2) {
            bindString(1, country)
            bindString(2, userId)
          }
    }

    public override fun toString(): String = "MemberRewards.sq:getAllMemberRewards"
  }
}
