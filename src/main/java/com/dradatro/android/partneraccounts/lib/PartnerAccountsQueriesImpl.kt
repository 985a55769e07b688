/*
 * Runs the SQL for the partnerAccounts table through SQLDelight. Reads are Query objects that
 * query the driver and map cursor rows whenever they are executed. Writes go through the SqlDriver
 * and then call notifyQueries, so live queries re-run. Columns are read and bound by position:
 * Booleans are stored as 1/0 longs, and enums and lists pass through the adapters on
 * database.partnerAccountsAdapter. Rows are soft-deleted through deletedAt, and the all-accounts
 * and enabled-tags reads treat a null or -1 deletedAt as a live row.
 */
package com.dradatro.android.partneraccounts.lib

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.ApplicationData
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.sqdelight.PartnerAccounts
import com.dradatro.android.sqdelight.PartnerAccountsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extending TransacterImpl supplies notifyQueries and lets these statements run inside the
 * driver's transactions. database supplies the column adapters and the partnerAccountsQueries
 * instance whose listener lists every writer notifies.
 */
class PartnerAccountsQueriesImpl(
    internal val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), PartnerAccountsQueries {
    /**
     * Each matching row yields one decoded tags list, so executing this query gives one list per
     * account rather than a merged set. The tags column is read with !!, so a stored NULL throws
     * instead of mapping to an empty list.
     */
    public fun <T : kotlin.Any> getAllEnabledPartnerAccountsTags(
        targetPlatform: String,
        targetApp: String,
        mapper: (tags: List<String>) -> T
    ): Query<T> = GetAllEnabledPartnerAccountsTagsQuery(targetPlatform, targetApp) { cursor ->
            mapper(
      database.partnerAccountsAdapter.tagsAdapter.decode(cursor.getString(0)!!)
    )
        }

    /**
     * Identity mapper: returns each row's decoded tag list unchanged.
     */
    public override fun getAllEnabledPartnerAccountsTags(targetPlatform: String, targetApp: String):
            Query<List<String>> = getAllEnabledPartnerAccountsTags(targetPlatform, targetApp) { tags -> tags }

    /**
     * Only the isConnected column of the row whose id matches changes; an unknown id updates
     * nothing and still notifies.
     */
    public override fun updatePartnerAccountConnection(id: String, isConnected: Boolean): Unit = driver.execute(
        -1167224034,
        """
            |UPDATE partnerAccounts
            |SET isConnected = ?
            |WHERE id = ?
            """.trimMargin(),
        2
    ) {
        // Parameter order follows the placeholders: index 1 is the SET value and index 2 is the
        // WHERE id.
        bindLong(1, if (isConnected) 1L else 0L)
        bindString(2, id)
    }.also {
        // The same identifier goes to execute and notifyQueries. All four listener lists are
        // passed, so queries of every kind re-run after this write, not just the ones reading
        // isConnected.
        notifyQueries(-1167224034, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * isEnabled is nullable here, so the column can be cleared as well as set to true or false.
     */
    public override fun updatePartnerAccountEnableStatus(id: String, isEnabled: Boolean?): Unit = driver.execute(
        -31623275,
        """
            |UPDATE partnerAccounts
            |SET isEnabled = ?
            |WHERE id = ?
            """.trimMargin(),
        2
    ) {
        // null binds SQL NULL, true binds 1 and false binds 0. A NULL row fails the enabled-tags
        // filter isEnabled = 1, just like a 0 row.
        bindLong(1, isEnabled?.run { if (this) 1L else 0L })
        bindString(2, id)
    }.also {
        notifyQueries(-31623275, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * Rewrites every listed column of the row with the given id. The SET list omits
     * applicationDataList, so that stored value stays as it was. id is the last parameter because
     * it fills the WHERE placeholder after the 21 SET values.
     */
    public override fun updatePartnerAccount(
        version: Long,
        updatedAt: Long?,
        deletedAt: Long?,
        name: String,
        locale: String,
        connectionType: ConnectionType,
        connectionUri: String?,
        iconUrl: String?,
        isConnected: Boolean,
        isEnabled: Boolean?,
        gpsDevice: Boolean,
        targetApps: List<TargetApps>,
        rankRunning: Int?,
        rankTraining: Int?,
        tags: List<String>,
        targetPlatforms: List<TargetPlatforms>,
        bannerUrl: String?,
        description: String,
        learnMoreUrl: String?,
        connectionDescription: String?,
        syncDescription: String?,
        id: String
    ): Unit = driver.execute(
        1725489184,
        """
            |UPDATE partnerAccounts
            |SET  version = ?, updatedAt  = ?, deletedAt  = ?, name  = ?, locale  = ?, connectionType  = ?,
            |connectionUri  = ?, iconUrl  = ?, isConnected  = ?, isEnabled  = ?, gpsDevice  = ?, targetApps  = ?,
            |rankRunning = ?, rankTraining  = ?, tags  = ?, targetPlatforms  = ?, bannerUrl  = ?, description  = ?, learnMoreUrl  = ?,
            |connectionDescription  = ?, syncDescription  = ?
            |WHERE id = ?
            """.trimMargin(),
        22
    ) {
        // Binding indexes 1 to 21 must stay in the same order as the SET clause. Reordering either
        // side writes values into the wrong columns without any error.
        bindLong(1, version)
        bindLong(2, updatedAt)
        bindLong(3, deletedAt)
        bindString(4, name)
        bindString(5, locale)
        // Enum and list fields are stored as text via the adapters. Readers decode with the same
        // adapters, so both sides must agree on the format.
        bindString(6, database.partnerAccountsAdapter.connectionTypeAdapter.encode(connectionType))
        bindString(7, connectionUri)
        bindString(8, iconUrl)
        bindLong(9, if (isConnected) 1L else 0L)
        bindLong(10, isEnabled?.run { if (this) 1L else 0L })
        bindLong(11, if (gpsDevice) 1L else 0L)
        // The enabled-tags query matches targetApps and targetPlatforms by substring of this
        // encoded text.
        bindString(12, database.partnerAccountsAdapter.targetAppsAdapter.encode(targetApps))
        bindLong(13, rankRunning?.toLong())
        bindLong(14, rankTraining?.toLong())
        bindString(15, database.partnerAccountsAdapter.tagsAdapter.encode(tags))
        bindString(16, database.partnerAccountsAdapter.targetPlatformsAdapter.encode(targetPlatforms))
        bindString(17, bannerUrl)
        bindString(18, description)
        bindString(19, learnMoreUrl)
        bindString(20, connectionDescription)
        bindString(21, syncDescription)
        // Index 22 is the WHERE id; the count 22 passed to execute must equal the number of
        // placeholders.
        bindString(22, id)
    }.also {
        notifyQueries(1725489184, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * Each cursor column is decoded by position into one of the 24 mapper arguments, and SELECT *
     * makes the positions follow the table's column order. Columns read with !! throw if they hold
     * NULL. Booleans read as true only for exactly 1L, so 0 or any other number gives false. The
     * nullable isEnabled column keeps NULL as null. Rows are skipped only when deletedAt holds
     * some value other than -1; for example, deletedAt 1700 excludes the row while -1 keeps it.
     */
    public fun <T : kotlin.Any> getAllPartnerAccounts(mapper: (
        String,
        Long,
        Long?,
        Long?,
        Long?,
        String,
        String,
        ConnectionType,
        String?,
        String?,
        List<ApplicationData>,
        Boolean,
        Boolean?,
        Boolean,
        List<TargetApps>,
        Int?,
        Int?,
        List<String>,
        List<TargetPlatforms>,
        String?,
        String,
        String?,
        String?,
        String?
    ) -> T): Query<T> = Query(-1106675087, allPartnerAccountsListeners, driver,
        "partnerAccounts.sq",
        "getAllPartnerAccounts", """
  |SELECT *
  |FROM partnerAccounts
  |WHERE deletedAt IS NULL OR deletedAt = -1
  """.trimMargin()) { cursor ->
        mapper(
    cursor.getString(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2),
    cursor.getLong(3),
    cursor.getLong(4),
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    database.partnerAccountsAdapter.connectionTypeAdapter.decode(cursor.getString(7)!!),
    cursor.getString(8),
    cursor.getString(9),
    database.partnerAccountsAdapter.applicationDataListAdapter.decode(cursor.getString(10)!!),
    cursor.getLong(11)!! == 1L,
    cursor.getLong(12)?.let { it == 1L },
    cursor.getLong(13)!! == 1L,
    database.partnerAccountsAdapter.targetAppsAdapter.decode(cursor.getString(14)!!),
    cursor.getLong(15)?.toInt(),
    cursor.getLong(16)?.toInt(),
    database.partnerAccountsAdapter.tagsAdapter.decode(cursor.getString(17)!!),
    database.partnerAccountsAdapter.targetPlatformsAdapter.decode(cursor.getString(18)!!),
    cursor.getString(19),
    cursor.getString(20)!!,
    cursor.getString(21),
    cursor.getString(22),
    cursor.getString(23)
  )
    }

    /**
     * Builds a PartnerAccounts from the 24 positional values, in the same order the generic
     * overload decodes them.
     */
    public override fun getAllPartnerAccounts(): Query<PartnerAccounts> = getAllPartnerAccounts { id,
            version, updatedAt, deletedAt, lastSyncedAt, name, locale, connectionType, connectionUri,
            iconUrl, applicationDataList, isConnected, isEnabled, gpsDevice, targetApps, rankRunning,
            rankTraining, tags, targetPlatforms, bannerUrl, description, learnMoreUrl,
            connectionDescription, syncDescription ->
        PartnerAccounts(
        id,
        version,
        updatedAt,
        deletedAt,
        lastSyncedAt,
        name,
        locale,
        connectionType,
        connectionUri,
        iconUrl,
        applicationDataList,
        isConnected,
        isEnabled,
        gpsDevice,
        targetApps,
        rankRunning,
        rankTraining,
        tags,
        targetPlatforms,
        bannerUrl,
        description,
        learnMoreUrl,
        connectionDescription,
        syncDescription
    )
    }

    /**
     * Removes all rows outright, with no soft delete, then notifies all four listener lists.
     */
    public override fun deleteAll(): Unit = driver.execute(
        1026635908,
        "DELETE FROM partnerAccounts",
        0
    ).also {
        notifyQueries(1026635908, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * Writes all 24 columns positionally in table order. Because of INSERT OR REPLACE, a row that
     * conflicts on a unique key is replaced instead of making the insert fail.
     */
    public override fun insertPartnerAccount(accounts: PartnerAccounts): Unit = driver.execute(
        936986128,
        """
            |INSERT OR REPLACE INTO partnerAccounts
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
        24
    ) {
        bindString(1, accounts.id)
        bindLong(2, accounts.version)
        bindLong(3, accounts.createdAt)
        bindLong(4, accounts.updatedAt)
        bindLong(5, accounts.deletedAt)
        bindString(6, accounts.name)
        bindString(7, accounts.locale)
        bindString(8, database.partnerAccountsAdapter.connectionTypeAdapter.encode(accounts.connectionType))
        bindString(9, accounts.connectionUri)
        bindString(10, accounts.iconUrl)
        // The applicationDataList column is written only here; updatePartnerAccount leaves it
        // alone.
        bindString(11,
                database.partnerAccountsAdapter.applicationDataListAdapter.encode(accounts.applicationDataList))
        bindLong(12, if (accounts.isConnected) 1L else 0L)
        // A null isEnabled is stored as NULL, which reads back as null, not false.
        bindLong(13, accounts.isEnabled?.run { if (this) 1L else 0L })
        bindLong(14, if (accounts.gpsDevice) 1L else 0L)
        bindString(15, database.partnerAccountsAdapter.targetAppsAdapter.encode(accounts.targetApps))
        bindLong(16, accounts.rankRunning?.toLong())
        bindLong(17, accounts.rankTraining?.toLong())
        bindString(18, database.partnerAccountsAdapter.tagsAdapter.encode(accounts.tags))
        bindString(19,
                database.partnerAccountsAdapter.targetPlatformsAdapter.encode(accounts.targetPlatforms))
        bindString(20, accounts.bannerUrl)
        bindString(21, accounts.description)
        bindString(22, accounts.learnMoreUrl)
        bindString(23, accounts.connectionDescription)
        bindString(24, accounts.syncDescription)
    }.also {
        notifyQueries(936986128, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * Same positional decoding as getAllPartnerAccounts, but the row is chosen by id with no
     * deletedAt filter. A soft-deleted account is therefore still returned here.
     */
    public fun <T : kotlin.Any> getPartnerAccount(id: String, mapper: (
        String,
        Long,
        Long?,
        Long?,
        Long?,
        String,
        String,
        ConnectionType,
        String?,
        String?,
        List<ApplicationData>,
        Boolean,
        Boolean?,
        Boolean,
        List<TargetApps>,
        Int?,
        Int?,
        List<String>,
        List<TargetPlatforms>,
        String?,
        String,
        String?,
        String?,
        String?
    ) -> T): Query<T> = GetPartnerAccountQuery(id) { cursor ->
        mapper(
    cursor.getString(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2),
    cursor.getLong(3),
    cursor.getLong(4),
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    database.partnerAccountsAdapter.connectionTypeAdapter.decode(cursor.getString(7)!!),
    cursor.getString(8),
    cursor.getString(9),
    database.partnerAccountsAdapter.applicationDataListAdapter.decode(cursor.getString(10)!!),
    cursor.getLong(11)!! == 1L,
    cursor.getLong(12)?.let { it == 1L },
    cursor.getLong(13)!! == 1L,
    database.partnerAccountsAdapter.targetAppsAdapter.decode(cursor.getString(14)!!),
    cursor.getLong(15)?.toInt(),
    cursor.getLong(16)?.toInt(),
    database.partnerAccountsAdapter.tagsAdapter.decode(cursor.getString(17)!!),
    database.partnerAccountsAdapter.targetPlatformsAdapter.decode(cursor.getString(18)!!),
    cursor.getString(19),
    cursor.getString(20)!!,
    cursor.getString(21),
    cursor.getString(22),
    cursor.getString(23)
  )
    }

    /**
     * The lambda names its first argument id_ so it does not shadow the id parameter of this
     * function.
     */
    public override fun getPartnerAccount(id: String): Query<PartnerAccounts> = getPartnerAccount(id) { id_,
            version, updatedAt, deletedAt, lastSyncedAt, name, locale, connectionType, connectionUri,
            iconUrl, applicationDataList, isConnected, isEnabled, gpsDevice, targetApps, rankRunning,
            rankTraining, tags, targetPlatforms, bannerUrl, description, learnMoreUrl,
            connectionDescription, syncDescription ->
        PartnerAccounts(
        id_,
        version,
        updatedAt,
        deletedAt,
        lastSyncedAt,
        name,
        locale,
        connectionType,
        connectionUri,
        iconUrl,
        applicationDataList,
        isConnected,
        isEnabled,
        gpsDevice,
        targetApps,
        rankRunning,
        rankTraining,
        tags,
        targetPlatforms,
        bannerUrl,
        description,
        learnMoreUrl,
        connectionDescription,
        syncDescription
    )
    }

    /**
     * Soft-deletes by setting deletedAt. Passing null or -1 makes the row count as live again for
     * the all-accounts and tags reads, while any other value hides it from them.
     */
    public override fun markPartnerAccountAsDeleted(deletedAt: Long?, id: String): Unit = driver.execute(
        1006181443,
        """
            |UPDATE partnerAccounts
            |SET deletedAt = ? WHERE id = ?
            """.trimMargin(),
        2
    ) {
        bindLong(1, deletedAt)
        bindString(2, id)
    }.also {
        notifyQueries(1006181443, {database.partnerAccountsQueries.enabledTagsListeners +
                database.partnerAccountsQueries.partnerAccountListeners + database.partnerAccountsQueries.allPartnerAccountsListeners +
                database.partnerAccountsQueries.partnerAccountsTableListeners})
    }

    /**
     * Registers in enabledTagsListeners, so it re-runs when any writer in this class notifies that
     * list. targetPlatform and targetApp are kept as fields so every execute binds the same
     * values.
     */
    inner class GetAllEnabledPartnerAccountsTagsQuery<out T : Any>(
        public val targetPlatform: String,
        public val targetApp: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(enabledTagsListeners, mapper) {
        /**
         * Both filters are LIKE '%'||?||'%', a substring test on the encoded list text, not an
         * exact element match. For example, targetApp "RUN" matches any row whose encoded
         * targetApps contains "RUN" anywhere. Binding the value as a parameter keeps quotes in it
         * from breaking the SQL, but % and _ in the value still act as LIKE wildcards.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(-1860470909, """
    |SELECT tags
    |FROM partnerAccounts
    |WHERE (deletedAt IS NULL OR deletedAt = -1 )
    |AND isEnabled = 1
    |AND  targetPlatforms LIKE '%'||?||'%'
    |AND targetApps LIKE '%'||?||'%'
  """.trimMargin(), 2) {
            bindString(1, targetPlatform)
            bindString(2, targetApp)
        }

        /**
         * The label names the .sq file and query, which makes logs and debugging output identify
         * the query.
         */
        public override fun toString(): String = "partnerAccounts.sq:getAllEnabledPartnerAccountsTags"
    }

    /**
     * Id-bound query that registers in partnerAccountListeners, so writers re-run it after a
     * change.
     */
    inner class GetPartnerAccountQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(partnerAccountListeners, mapper) {
        /**
         * Selects by id alone. Callers expecting at most one row rely on id being unique in the
         * table.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(-1253354551, """
    |SELECT *
    |FROM partnerAccounts
    |WHERE id = ?
  """.trimMargin(), 1) {
            bindString(1, id)
        }

        public override fun toString(): String = "partnerAccounts.sq:getPartnerAccount"
    }

    /**
     * Notified by every writer in this class. No query shown here registers in it.
     */
    internal val partnerAccountsTableListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Holds the live queries created by getAllPartnerAccounts.
     */
    internal val allPartnerAccountsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Holds the live GetPartnerAccountQuery instances.
     */
    internal val partnerAccountListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Holds the live GetAllEnabledPartnerAccountsTagsQuery instances. CopyOnWriteArrayList lets
     * queries register and unregister while a notification is iterating the list.
     */
    internal val enabledTagsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
}
