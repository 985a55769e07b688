/*
 * Holds one workout record as an immutable data class that meets BaseEntity through id, type,
 * version and nullable deletedAt. Its exercise content is nested as rounds, each a list of
 * NetworkExerciseSet values.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * Besides deletedAt, only sharingImage and difficulty may be null. An empty inner list in rounds
 * is a round with no sets.
 */
data class NetworkWorkout(
        override val id: String,
        override val type: String,
        override val version: Long,
        val createdAt: Long,
        val updatedAt: Long,
        override val deletedAt: Long?,
        val locale: String,
        val name: String,
        val description: String,
        val shortDescription: String,
        val published: Boolean,
        val premiumOnly: Boolean,
        val appropriateAtHome: Boolean,
        val minDurationSeconds: Long,
        val maxDurationSeconds: Long,
        val image: String,
        val sharingImage: String?,
        val rounds: List<List<NetworkExerciseSet>>,
        val warmupCandidates: List<String>,
        val stretchingCandidates: List<String>,
        val affectedBodyParts: List<NetworkBodyPart>,
        val difficulty: Int?
) : BaseEntity
