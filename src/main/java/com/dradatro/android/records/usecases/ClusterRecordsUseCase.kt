/*
 * Groups records into one RecordCluster per sport type, skipping UNDEFINED, and orders the
 * clusters for display. The sorts after the map are stable, so the last one applied is the primary
 * key and earlier ones only break ties.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.SportType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClusterRecordsUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(received: List<Record>): List<RecordCluster> =
        withContext(dispatcher) {
            // Every sport type except UNDEFINED gets a cluster, even with no records; records
            // whose sport type is UNDEFINED are dropped.
            SportType.values().filter { it != SportType.UNDEFINED }
                .map { sportType ->
                    received.filter { it.sportType == sportType }
                        .sortedByDescending { it.isAchieved }
                        .let {
                            // For example, 5 running records with 2 achieved give RecordCluster(2,
                            // RUNNING, records, 5), with the achieved ones first.
                            RecordCluster(it.count { it.isAchieved }, sportType, it, it.size)
                        }
                }
                // Overall first, then by achievement count, then by the fixed sport type order
                .sortedWith(CompareSportTypes)
                .sortedByDescending { it.achievementCount }
                .sortedByDescending { it.sportType == SportType.OVERALL }
        }
}
