/*
 * Removes a record through the remote repository on the IO dispatcher and reports failure only by
 * throwing a RecordsError.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.repo.RecordsRepo
import com.dradatro.android.records.repo.RemoteRecordsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveRecordUseCase(
    remoteRecordsRepo: RemoteRecordsRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val repo: RecordsRepo = remoteRecordsRepo

    suspend operator fun invoke(record: Record, userGuid: String) {
        withContext(dispatcher) {
            try {
                // A false result becomes RemoveRecordFail, which the catch below rethrows
                // unchanged.
                if (!repo.removeRecord(record, userGuid)) {
                    throw RecordsError.RemoveRecordFail
                }
            } catch (e: Throwable) {
                // Catching Throwable also catches cancellation, which becomes OtherError here.
                throw (e as? RecordsError) ?: RecordsError.OtherError()
            }
        }
    }
}
