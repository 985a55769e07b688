/*
 * Resolves sync conflicts for workout lists. Unlike the custom workout handler, it merges the list
 * items of both copies instead of picking one side's items.
 */
package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.conflict.BaseEntityConflictHandler
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList

class WorkoutListConflictHandler : BaseEntityConflictHandler<NetworkWorkoutList>() {
    override fun mergeEntities(netEntity: NetworkWorkoutList, dbEntity: NetworkWorkoutList): NetworkWorkoutList {

        // a stored entity with a higher version is kept unchanged
        if (dbEntity.version > netEntity.version) return dbEntity

        val latestVersion = netEntity.version + 1

        val lastUpdateNet = netEntity.updatedAt
        val lastUpdateDb = dbEntity.updatedAt
        // The db copy wins only when both timestamps are present and the db one is strictly later.
        // A missing time on either side, or a tie, favors the server copy.
        val dbIsNewer = lastUpdateNet != null && lastUpdateDb != null && lastUpdateDb > lastUpdateNet

        val latestEntity =
            (if (dbIsNewer) dbEntity
            else netEntity)

        // Items from both sides are combined with the newer side first, keeping first-seen order
        // and dropping repeats. For example, db [a,b] and net [b,c] give [a,b,c] when db is newer
        // and [b,c,a] otherwise.
        val conflictsResolveIds =
            if (dbIsNewer) {
                (dbEntity.items.toMutableSet().also { it.addAll(netEntity.items) }).toList()
            } else {
                (netEntity.items.toMutableSet().also { it.addAll(dbEntity.items) }).toList()
            }

        return NetworkWorkoutList.withVersion(latestEntity, conflictsResolveIds, latestVersion)
    }

    override fun isSameEntity(localEntity: NetworkWorkoutList, remoteEntity: NetworkWorkoutList): Boolean {
        return localEntity.id == remoteEntity.id && localEntity.userId == remoteEntity.userId && localEntity.type == remoteEntity.type
    }

    /**
     * True only for the same owner and the same items in both directions; order and repeats do not
     * matter.
     */
    override fun canOverwrite(remoteEntity: NetworkWorkoutList, localEntity: NetworkWorkoutList): Boolean {

        return remoteEntity.userId == localEntity.userId &&
                localEntity.items.containsAll(remoteEntity.items) && remoteEntity.items.containsAll(
            localEntity.items
        )
    }
}
