package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.conflict.BaseEntityConflictHandler
import com.dradatro.android.network.workouts.domain.NetworkCustomWorkout

/**
 * Conflict rules for custom workouts during entity sync.
 */
class CustomWorkoutConflictHandler : BaseEntityConflictHandler() {
    override fun mergeEntities(netEntity: BaseEntity, dbEntity: BaseEntity): BaseEntity {
        netEntity as NetworkCustomWorkout
        dbEntity as NetworkCustomWorkout

        // a stored entity with a higher version is kept unchanged
        if (dbEntity.version > netEntity.version) return dbEntity

        // Newer updatedAt wins; on a tie the network entity is taken.
        val latestEntity =
                (if (dbEntity.updatedAt > netEntity.updatedAt) dbEntity
                else netEntity)
        // Derived from the network version even when the stored content wins. For example, net 3
        // and db 3 give version 4. The check above ensures db.version <= net.version here.
        val latestVersion = netEntity.version + 1
        return NetworkCustomWorkout.withVersion(latestEntity, latestVersion)
    }

    /**
     * Identity requires workoutId, userId and type to match together.
     */
    override fun isSameEntity(localEntity: BaseEntity, remoteEntity: BaseEntity): Boolean {
        localEntity as NetworkCustomWorkout
        remoteEntity as NetworkCustomWorkout
        return localEntity.workoutId == remoteEntity.workoutId && localEntity.userId == remoteEntity.userId && localEntity.type == remoteEntity.type
    }

    override fun canOverwrite(remoteEntity: BaseEntity, localEntity: BaseEntity): Boolean {
        remoteEntity as NetworkCustomWorkout
        localEntity as NetworkCustomWorkout

        // Lists are compared as sets in both directions, so order and duplicates are ignored.
        // Rounds are flattened first, so [[a,b],[c]] counts as equal to [[a],[b,c]].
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
