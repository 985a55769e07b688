/*
 * Holds one NetworkSoldaVik record as an immutable data class. It supplies the id, type, version
 * and nullable deletedAt that BaseEntity requires, next to its own text, flag, media, timing and
 * body-part fields.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * Generated equals, hashCode and copy use every constructor field, and the exercises and
 * affectedBodyParts lists are compared element by element.
 */
data class NetworkSoldaVik(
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
        val appropriateAtHome: Boolean,
        val published: Boolean,
        val premiumOnly: Boolean,
        val image: String,
        val sharingImage: String?,
        val durationSeconds: Long,
        val stream: String,
        val previewFromMs: Long,
        val previewToMs: Long,
        val exercises: List<String>,
        val affectedBodyParts: List<NetworkBodyPart>,
        val difficulty: Int?
) : BaseEntity
