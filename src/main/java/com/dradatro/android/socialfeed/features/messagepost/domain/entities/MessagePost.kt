/*
 * Post whose defaults give a fresh random id, empty text, both timestamps taken at construction,
 * and version 1.
 */
package com.dradatro.android.socialfeed.features.messagepost.domain.entities

import java.util.UUID

data class MessagePost(
    val id: UUID = UUID.randomUUID(),
    val text: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val version: Int = 1
)
