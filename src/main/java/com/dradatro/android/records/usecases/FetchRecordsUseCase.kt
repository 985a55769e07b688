/*
 * Loads a user's records from the remote repository on the IO dispatcher. Every Exception this
 * produces, other than cancellation, reaches the caller as a RecordsError.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.repo.RecordsRepo
import com.dradatro.android.records.repo.RemoteRecordsRepo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRecordsUseCase(
    remoteRecordsRepo: RemoteRecordsRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Typed as RecordsRepo, so only that type's members are reachable through repo.
     */
    private val repo: RecordsRepo = remoteRecordsRepo

    suspend operator fun invoke(fetchRecordArguments: FetchRecordArguments): List<Record> =
        withContext(dispatcher) {
            // This check throws before the try, so a non-premium user never reaches the
            // repository.
            if (!fetchRecordArguments.isPremiumUser) {
                throw RecordsError.NoPremiumUser
            }
            try {
                repo.loadRecords(
                    pageSize = fetchRecordArguments.count,
                    userId = fetchRecordArguments.userGuid,
                    isFiltered = fetchRecordArguments.onlyAchieved
                ).also {
                    // A page with records that are all unachieved also counts as nothing earned,
                    // so a non-empty result still fails.
                    if (it.isEmpty() || it.none { record -> record.isAchieved }) {
                        throw RecordsError.NoRecordsEarned
                    }
                }
            } catch (e: Exception) {
                // RecordsError, including NoRecordsEarned from above, and cancellation are rethrown
                // as is; any other exception becomes OtherError.
                throw (e as? RecordsError) ?: (e as? CancellationException) ?: RecordsError.OtherError()
            }
        }
}
