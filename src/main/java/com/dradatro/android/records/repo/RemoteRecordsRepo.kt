/*
 * Fetches and deletes records through the gamification network client and turns its failures into
 * RecordsError values. Loading runs on the injected dispatcher, which defaults to IO. It requests
 * only the first page with the sort key "-achievement_time". Coroutine cancellation passes through
 * unchanged, while removal runs in the caller's context.
 */
package com.dradatro.android.records.repo

import com.dradatro.android.network.gamification.RtNetworkGamification
import com.dradatro.android.network.gamification.data.RecordsFilter
import com.dradatro.android.network.gamification.data.RecordsPagination
import com.dradatro.android.network.gamification.domain.NoRecordsEarned
import com.dradatro.android.network.gamification.domain.NotAllowedToSeeThisInfo
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.usecases.RecordsError
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteRecordsRepo (
    private val gamification: RtNetworkGamification = RtNetworkGamification,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : RecordsRepo {

    /**
     * Connection and unknown-host failures become NoConnection. The two gamification errors are
     * matched by equality, as objects, and anything else becomes a new OtherError.
     */
    private fun Exception.toRecordsError(): RecordsError =
            when (this) {
                is ConnectException, is UnknownHostException -> RecordsError.NoConnection
                NotAllowedToSeeThisInfo -> RecordsError.NotAllowedToSeeThisInfo
                NoRecordsEarned -> RecordsError.NoRecordsEarned
                else -> RecordsError.OtherError()
            }

    override suspend fun removeRecord(record: Record, guid: String): Boolean =
            try {
                gamification.deleteRecord(guid, record.id)
            } catch (exception: Exception) {
                // Unlike loadRecords, a CancellationException here is mapped too, and becomes
                // OtherError.
                throw exception.toRecordsError()
            }

    override suspend fun loadRecords(userId: String, pageSize: Int, isFiltered: Boolean): List<Record> =
            withContext(dispatcher) {
                val recordsList = mutableListOf<Record>()
                try {
                    // Always page 1 with the caller's page size, so no later page is ever
                    // requested.
                    val pagination = RecordsPagination(1, pageSize)
                    val filter = RecordsFilter(isFiltered)
                    val recordsToAdd = gamification.getRecords(
                            userId,
                            pagination,
                            "-achievement_time",
                            filter
                    )
                    recordsList.addAll(recordsToAdd)
                } catch (exception: Exception) {
                    // Cancellation is rethrown as is so the coroutine stays cancelled, and every
                    // other failure is mapped.
                    throw if (exception is CancellationException) exception else exception.toRecordsError()
                }
                recordsList
            }
}
