/*
 * Holds a user-made workout in network form and satisfies BaseEntity through its id, type, version
 * and deletedAt. Each element of rounds is one round, and each round is an ordered list of sets.
 * The companion builds a copy that differs only in its version number.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity

data class NetworkCustomWorkout(
    override val id: String,
    override val type: String,
    override val version: Long,
    val createdAt: Long,
    val updatedAt: Long,
    override val deletedAt: Long?,
    val locale: String,
    val name: String,
    val appropriateAtHome: Boolean,
    val minDurationSeconds: Long,
    val maxDurationSeconds: Long,
    val rounds: List<List<NetworkExerciseSet>>,
    val warmupCandidates: List<String>,
    val stretchingCandidates: List<String>,
    val userId: String
) : BaseEntity {

    companion object {
        // Same workout with only the version replaced
        @JvmStatic
        fun withVersion(workout: NetworkCustomWorkout, version: Long): NetworkCustomWorkout {
            // The lists in rounds, warmupCandidates and stretchingCandidates are passed on as the
            // same references, so the copy shares them with the original rather than holding
            // separate lists.
            return NetworkCustomWorkout(
                id = workout.id,
                type = workout.type,
                version = version,
                createdAt = workout.createdAt,
                updatedAt = workout.updatedAt,
                deletedAt = workout.deletedAt,
                locale = workout.locale,
                name = workout.name,
                appropriateAtHome = workout.appropriateAtHome,
                minDurationSeconds = workout.minDurationSeconds,
                maxDurationSeconds = workout.maxDurationSeconds,
                rounds = workout.rounds,
                warmupCandidates = workout.warmupCandidates,
                stretchingCandidates = workout.stretchingCandidates,
                userId = workout.userId
            )
        }
    }
}
