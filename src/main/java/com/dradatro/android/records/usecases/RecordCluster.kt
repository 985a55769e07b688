/*
 * Holds one sport type's records; ClusterRecordsUseCase sets count to the list size.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.SportType

data class RecordCluster(
    val achievementCount: Int,
    val sportType: SportType,
    val records: List<Record>,
    val count: Int,
)
