/*
 * Holds an event group's descriptive fields, member counts, location and timestamps as a data
 * class built on Attributes.
 */
package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.data.Attributes

/**
 * Callers must pass name and slug; only externalMemberCount is non-null, defaulting to 0.
 */
data class EventGroupAttributes(
    val name: String?,
    val slug: String?,
    val descriptionShort: String? = null,
    val description: String? = null,
    val memberCount: Long? = null,
    val location: GroupLocation? = null,
    val externalLinks: Map<String, String>? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val deletedAt: Long? = null,
    val externalMemberCount: Int = 0
) : Attributes()
