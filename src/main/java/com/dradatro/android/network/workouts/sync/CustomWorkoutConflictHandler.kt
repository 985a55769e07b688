/*
 * Resolves sync conflicts for custom workouts. It decides whether a local and a remote workout are
 * the same record, whether their content matches, and how to merge two copies.
 */
package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.conflict.BaseEntityConflictHandler
import com.dradatro.android.network.workouts.domain.NetworkCustomWorkout

class CustomWorkoutConflictHandler : BaseEntityConflictHandler<NetworkCustomWorkout>() {
    override fun mergeEntities(netEntity: NetworkCustomWorkout, dbEntity: NetworkCustomWorkout): NetworkCustomWorkout {

        // a stored entity with a higher version is kept unchanged
        if (dbEntity.version > netEntity.version) return dbEntity

        // When the versions tie or the server's version is higher, the copy with the later
        // updatedAt wins, and a tie goes to the server copy. For example, db version 3 updated at
        // 100 and net version 3 updated at 90 yield the db content.
        val latestEntity =
                (if (dbEntity.updatedAt > netEntity.updatedAt) dbEntity
                else netEntity)
        // The result is one past the server version (net 3 gives 4), whichever copy supplied the
        // content.
        val latestVersion = netEntity.version + 1
        return NetworkCustomWorkout.withVersion(latestEntity, latestVersion)
    }

    override fun isSameEntity(localEntity: NetworkCustomWorkout, remoteEntity: NetworkCustomWorkout): Boolean {
        return localEntity.id == remoteEntity.id && localEntity.userId == remoteEntity.userId && localEntity.type == remoteEntity.type
    }

    /**
     * True only when every scalar field matches and each candidate list contains the other. Order
     * and repeat counts are ignored, and rounds are flattened, so [[a,b],[c]] and [[a],[b,c]]
     * count as equal.
     */
    override fun canOverwrite(remoteEntity: NetworkCustomWorkout, localEntity: NetworkCustomWorkout): Boolean {

        return remoteEntity.locale == localEntity.locale &&
                remoteEntity.name == localEntity.name &&
                remoteEntity.appropriateAtHome == localEntity.appropriateAtHome &&
                remoteEntity.minDurationSeconds == localEntity.minDurationSeconds &&
                remoteEntity.maxDurationSeconds == localEntity.maxDurationSeconds &&
                remoteEntity.userId == localEntity.userId &&
                localEntity.warmupCandidates.containsAll(remoteEntity.warmupCandidates) && remoteEntity.warmupCandidates.containsAll(
            localEntity.warmupCandidates
            ) &&
                localEntity.stretchingCandidates.containsAll(remoteEntity.stretchingCandidates) && remoteEntity.stretchingCandidates.containsAll(
            localEntity.stretchingCandidates
            ) &&
                localEntity.rounds.flatten().containsAll(remoteEntity.rounds.flatten()) && remoteEntity.rounds.flatten().containsAll(
            localEntity.rounds.flatten()
            )
    }
}
