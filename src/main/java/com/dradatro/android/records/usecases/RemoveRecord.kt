/*
 * Removes a record for a user through the repo on the given dispatcher and raises RecordsError
 * when that fails.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.repo.RecordsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveRecord(
        private val repo: RecordsRepo,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RemoveRecordUseCase {
    override suspend operator fun invoke(record: Record, userId: String) {
        withContext(dispatcher) {
            try {
                // A false result from the repo counts as a failure and is raised as
                // RemoveRecordFail.
                if (!repo.removeRecord(record, userId)) throw RecordsError.RemoveRecordFail
            } catch (e: Throwable) {
                // RecordsError passes through unchanged, and any other throwable is replaced by
                // OtherError.
                throw if (e is RecordsError) e else RecordsError.OtherError()
            }
        }
    }
}
