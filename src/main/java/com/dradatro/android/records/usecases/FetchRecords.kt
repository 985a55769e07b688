/*
 * Loads a premium user's records from the repo on the given dispatcher and reports each failure as
 * a RecordsError value.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.repo.RecordsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRecords(
    private val repo: RecordsRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FetchRecordsUseCase {
    override suspend operator fun invoke(input: FetchRecordsUseCase.Args): List<Record> {
        return withContext(dispatcher) {
            // Non-premium users fail with NoPremiumUser before the repo is called.
            if (input.isPremium) {
                try {
                    repo.loadRecords(input.userId, input.pageSize, input.includeAll).apply {
                        when {
                            // An empty list and a list with nothing earned are reported as
                            // different errors, and only a list with at least one earned record is
                            // returned.
                            isEmpty() -> {
                                throw RecordsError.RecordsNotAvailable
                            }
                            all { !it.earned } -> {
                                throw RecordsError.NoRecordsEarned
                            }
                            else -> {
                                return@withContext this
                            }
                        }
                    }
                } catch (e: Exception) {
                    // RecordsError values thrown above pass through unchanged, and any other
                    // exception from the repo becomes OtherError.
                    throw if (e is RecordsError) e else RecordsError.OtherError()
                }
            } else {
                throw RecordsError.NoPremiumUser
            }
        }
    }
}
