/*
 * Reports sport-activity sync outcomes and storage failures to APMUtils, and measures how long a
 * sync takes. startTimeMillis is one shared timer: a caller sets it, and consumeElapsedDuration
 * reads it and then clears it, so each start is measured only once. The two suspend wrappers run a
 * block and report the given Event with the stack trace on any Exception. One of them rethrows the
 * exception and the other returns null. Each Event holds the table and the name parts that report
 * joins into the APM event name.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.logging.Logger
import java.time.Duration

object SportActivitySyncApm {
    var startTimeMillis: Long? = null

    /**
     * With no start time set this returns Duration.ZERO. For example, a start of 1000 and a
     * current time of 1500 give 500 ms. The timer is cleared in both cases, so a second call with
     * no new start returns zero.
     */
    fun consumeElapsedDuration(): Duration {
        val duration = startTimeMillis
            ?.let { Duration.ofMillis(System.currentTimeMillis() - it) }
            ?: Duration.ZERO

        startTimeMillis = null
        return duration
    }

    internal fun report(event: Event, extras: Map<String, Any>) {
        // The event name is the type value, an underscore, then the action. For example,
        // DatabaseFindOneById logs database_find_one_by_id to sport_activities_errors.
        APMUtils.logErrorEvent(event.table.value, "${event.type.value}_${event.action}", extras)
    }

    internal suspend fun <T> tryWithReportingSuspend(event: Event, function: suspend () -> T): T =
        try {
            function()
        } catch (cause: Exception) {
            report(event = event, extras = mapOf("exception" to Logger.getStackTraceString(cause)))

            // The same exception is thrown again after reporting, so callers still see the
            // failure.
            throw cause
        }

    /**
     * A null result may mean a caught failure, or a block that itself returned null.
     */
    internal suspend fun <T> catchWithReportingSuspend(event: Event, function: suspend () -> T): T? =
        try {
            function()
        } catch (cause: Exception) {
            report(event = event, extras = mapOf("exception" to Logger.getStackTraceString(cause)))

            null
        }

    internal enum class Event(
        val table: Table,
        val type: Type,
        val action: String,
    ) {
        SyncSuccessful(table = Table.Event, type = Type.Sync, action = "successful"),
        SyncFailed(table = Table.Event, type = Type.Sync, action = "failed"),
        DatabaseCreate(table = Table.Error, type = Type.Database, action = "create"),
        DatabaseUpdate(table = Table.Error, type = Type.Database, action = "update"),
        DatabaseDelete(table = Table.Error, type = Type.Database, action = "delete"),
        DatabaseFindOneById(table = Table.Error, type = Type.Database, action = "find_one_by_id"),
        DatabaseGetAll(table = Table.Error, type = Type.Database, action = "get_all"),
        DatabaseGetAllAsFlow(table = Table.Error, type = Type.Database, action = "get_all_as_flow"),
        StorageLoad(table = Table.Error, type = Type.Storage, action = "load"),
        StorageStore(table = Table.Error, type = Type.Storage, action = "store"),
        StorageClear(table = Table.Error, type = Type.Storage, action = "clear");

        /**
         * Both sync outcomes go to the Event table; every database and storage failure goes to the
         * Error table.
         */
        internal enum class Table(val value: String) {
            Event("sport_activities"),
            Error("sport_activities_errors"),
        }

        internal enum class Type(val value: String) {
            Database("database"),
            Sync("sync"),
            Storage("storage"),
        }
    }
}
