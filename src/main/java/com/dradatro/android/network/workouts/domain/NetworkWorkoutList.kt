/*
 * Holds a user's ordered list of workout links as a BaseEntity. A companion factory rebuilds an
 * existing list with new items and a new version.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * Unlike the workout records, createdAt and updatedAt are nullable here.
 */
data class NetworkWorkoutList(
        val userId: String,
        val items: List<NetworkWorkoutLink>,
        override val id: String,
        override val type: String,
        override val version: Long,
        val createdAt: Long?,
        override val deletedAt: Long?,
        val updatedAt: Long?) : BaseEntity {

    companion object {
        // Copies the list, replacing its items and version.
        @JvmStatic
        fun withVersion(existingList: NetworkWorkoutList, items: List<NetworkWorkoutLink>, newVersion: Long): NetworkWorkoutList {
            // The positional arguments follow constructor order. The timestamps pass through
            // unchanged, so the result differs only in items and version.
            return NetworkWorkoutList(
                    existingList.userId,
                    items,
                    existingList.id,
                    existingList.type,
                    newVersion,
                    existingList.createdAt,
                    existingList.deletedAt,
                    existingList.updatedAt)
        }
    }
}
