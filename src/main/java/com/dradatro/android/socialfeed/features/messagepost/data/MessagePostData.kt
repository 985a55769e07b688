/*
 * Feature-side post model; content defaults to null and version to 1.
 */
package com.dradatro.android.socialfeed.features.messagepost.data

data class MessagePostData(
    val id: String,
    val userLegacyId: String,
    val content: String? = null,
    val createdAt: Long,
    val updatedAt: Long,
    val version: Int = 1
)
