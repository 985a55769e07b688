/*
 * Groups records into one cluster per sport type, leaving out UNDEFINED, and does the work on the
 * given dispatcher. Within a cluster, earned records come first, and its count is the number of
 * earned records. A sport type with no records still yields an empty cluster with count 0.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.SportType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClusterRecords(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ClusterRecordsUseCase {
    override suspend operator fun invoke(input: List<Record>): List<RecordCluster> {
        return withContext(dispatcher) {
            // If cluster A has 3 earned, B has 3 and OVERALL has 1, the result is OVERALL, then A
            // and B in CompareSportTypes order, because each later stable sort keeps ties in the
            // earlier order.
            SportType.values().asSequence()
                .filter { it != SportType.UNDEFINED }
                .map { sportType ->
                    input.asSequence()
                        .filter { it.sportType == sportType }
                        .sortedByDescending(Record::earned)
                        .toList()
                        .let { records ->
                            RecordCluster(
                                count = records.count { it.earned },
                                sportType = sportType,
                                records = records,
                            )
                        }
                }.sortedWith(CompareSportTypes)
                // stable sorts: the overall cluster first, then by earned count, then by sport type order
                .sortedByDescending { it.count }
                .sortedByDescending { it.sportType == SportType.OVERALL }
                .toList()
        }
    }
}
