/*
 * Reads and writes the marketRewards table through a SQLDelight driver. Each select returns a
 * Query subclass that registers itself in one of three listener lists and runs its SQL only when
 * executed, handing the cursor to a mapper that reads the seven columns by index and decodes
 * rewardIdentifier with the database's adapter. Insert and deleteAll run their statement first and
 * then notify all three lists, so observers of any select re-query. The database object supplies
 * both the column adapter and the listener lists used in notification.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MarketRewardsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MarketRewardsQueriesImpl(
    private val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), MarketRewardsQueries {
    /**
     * Kept as the SqlDriver interface so that statements, queries and notifications all go through
     * one handle.
     */
    private val driver: SqlDriver = driver

    /**
     * These lists hold the live queries of one select kind; CopyOnWriteArrayList lets listeners
     * register or unregister while a notification is iterating over a snapshot.
     */
    internal val allMarketRewardsQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val allRewardsForTierQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val countRewardsForTierQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

    override fun selectByCountry(country: String): Query<MarketRewards> = getAllMarketRewards(country) { country_, name, description, tierId, deepLink, rewardIdentifier, updatedAt ->
        MarketRewards(
            country_,
            name,
            description,
            tierId,
            deepLink,
            rewardIdentifier,
            updatedAt
        )
    }

    /**
     * Columns are read by position, so the table's column order must be country, name,
     * description, tierId, deepLink, rewardIdentifier, updatedAt; the `!!` on columns 0, 1, 5 and
     * 6 throws if such a column holds NULL, and tierId is stored as a Long and narrowed to Int.
     */
    fun <T : Any> getAllMarketRewards(country: String, mapper: (
        country: String,
        name: String,
        description: String?,
        tierId: Int?,
        deepLink: String?,
        rewardIdentifier: RewardIdentifier,
        updatedAt: Long
    ) -> T): Query<T> = GetAllMarketRewardsQuery(country) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)?.toInt(),
            cursor.getString(4),
            database.marketRewardsAdapter.rewardIdentifierAdapter.decode(cursor.getString(5)!!),
            cursor.getLong(6)!!
        )
    }

    /**
     * Passing a null tierId selects the rows that have no tier, not all the rows of the country.
     */
    override fun selectByCountryAndTier(country: String, tierId: Int?): Query<MarketRewards> =
        getAllRewardsForTier(country, tierId) { country_, name, description, tierId_, deepLink, rewardIdentifier, updatedAt ->
            MarketRewards(
                country_,
                name,
                description,
                tierId_,
                deepLink,
                rewardIdentifier,
                updatedAt
            )
        }

    fun <T : Any> getAllRewardsForTier(
        country: String,
        tierId: Int?,
        mapper: (
            country: String,
            name: String,
            description: String?,
            tierId: Int?,
            deepLink: String?,
            rewardIdentifier: RewardIdentifier,
            updatedAt: Long
        ) -> T
    ): Query<T> = GetAllRewardsForTierQuery(country, tierId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)?.toInt(),
            cursor.getString(4),
            database.marketRewardsAdapter.rewardIdentifierAdapter.decode(cursor.getString(5)!!),
            cursor.getLong(6)!!
        )
    }

    /**
     * SQL count(*) yields exactly one row, with 0 when nothing matches, so the `!!` on the count
     * does not meet a missing value.
     */
    override fun countByCountryAndTier(country: String, tierId: Int?): Query<Long> = getCountRewardsForTier(country, tierId) { count ->
        count!!
    }

    fun <T : Any> getCountRewardsForTier(
        country: String,
        tierId: Int?,
        mapper: (count: Long?) -> T
    ): Query<T> = GetCountRewardsForTierQuery(country, tierId) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    override fun deleteAll() {
        driver.execute(-1417471254, """DELETE FROM marketRewards""", 0)
        // Notifying after the statement makes every registered select re-run and see the emptied
        // table.
        notifyQueries(-1417471254) {
            database.marketRewardsQueries.countRewardsForTierQueries +
                (database.marketRewardsQueries.allMarketRewardsQueries + database.marketRewardsQueries.allRewardsForTierQueries)
        }
    }

    override fun insert(rewards: MarketRewards) {
        // The seven placeholders are bound by 1-based index in the same column order the mappers
        // read, and the argument 7 must match that count; OR REPLACE makes a row that collides
        // with an existing key overwrite it instead of failing.
        driver.execute(147055363, """
          |INSERT OR REPLACE INTO marketRewards
          |VALUES (?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 7) {
            bindString(1, rewards.country)
            bindString(2, rewards.name)
            bindString(3, rewards.description)
            // A null tierId binds SQL NULL, which the IS form of the tier queries can match.
            bindLong(4, rewards.tierId?.toLong())
            bindString(5, rewards.deepLink)
            // Encoding here is the reverse of the decode applied to column 5 when reading.
            bindString(6, database.marketRewardsAdapter.rewardIdentifierAdapter.encode(rewards.rewardIdentifier))
            bindLong(7, rewards.updatedAt)
        }
        notifyQueries(147055363) {
            database.marketRewardsQueries.countRewardsForTierQueries +
                (database.marketRewardsQueries.allMarketRewardsQueries + database.marketRewardsQueries.allRewardsForTierQueries)
        }
    }

    /**
     * Declared as an inner class so it can reach the driver, and it passes allMarketRewardsQueries
     * to Query so that writes can find and notify it.
     */
    private inner class GetAllMarketRewardsQuery<out T : Any>(
        val country: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(allMarketRewardsQueries, mapper) {
        /**
         * Unlike the tier queries, this one has fixed SQL text, so it passes a fixed identifier
         * rather than null.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-228455279, """SELECT * FROM marketRewards WHERE country = ?""", 1) {
            bindString(1, country)
        }

        override fun toString(): String = "MarketRewards.sq:getAllMarketRewards"
    }

    private inner class GetAllRewardsForTierQuery<out T : Any>(
        val country: String,
        val tierId: Int?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(allRewardsForTierQueries, mapper) {
        // "IS" lets a null tierId match rows without a tier
        override fun execute(): SqlCursor = driver.executeQuery(null, """
          |SELECT * FROM marketRewards WHERE country = ? AND tierId ${ if (tierId == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(1, country)
            // For tierId 3 the SQL is "tierId = ?" with 3 bound; for null it is "tierId IS ?" with
            // NULL bound, because "= NULL" would match no row at all.
            bindLong(2, tierId?.toLong())
        }

        override fun toString(): String = "MarketRewards.sq:getAllRewardsForTier"
    }

    private inner class GetCountRewardsForTierQuery<out T : Any>(
        val country: String,
        val tierId: Int?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(countRewardsForTierQueries, mapper) {
        /**
         * The identifier is null because the SQL text changes between the IS and = forms, and
         * column 0 of the single result row carries the count.
         */
        override fun execute(): SqlCursor = driver.executeQuery(null, """
          |SELECT count(*) FROM marketRewards WHERE country = ? AND tierId ${ if (tierId == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(1, country)
            bindLong(2, tierId?.toLong())
        }

        override fun toString(): String = "MarketRewards.sq:getCountRewardsForTier"
    }
}
