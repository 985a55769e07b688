/*
 * Plain record of one exercise that takes part in entity sync through BaseEntity's id, version,
 * type and deletedAt. The timestamps, the one-rep video and the other-side and regression exercise
 * ids may be null; every other field, including the lists, is required.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity

data class NetworkExercise(
    override val id: String,
    override val version: Long,
    val createdAt: Long?,
    val updatedAt: Long?,
    override val deletedAt: Long?,
    override val type: String,
    val name: String,
    val locale: String,
    val published: Boolean,
    val difficulty: Int,
    val defaultMetric: NetworkExerciseMetric,
    val category: NetworkCategory,
    val premiumOnly: Boolean,
    val appropriateAtHome: Boolean,
    val affectedBodyParts: List<NetworkBodyPart>,
    val imageUrl: String,
    val howToVideoStream: String,
    val oneRepVideoStream: String?,
    val otherSideExerciseId: String?,
    val regressionExerciseId: String?,
    val coachingCues: List<NetworkCoachingCue>,
    val equipment: List<Equipment>,
) : BaseEntity
