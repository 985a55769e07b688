/*
 * Holds optional filter criteria for event queries; every field defaults to null, so callers set
 * only the criteria they need.
 */
package com.dradatro.android.events.domain.filter

/**
 * As a data class it gets copy(), so a variant with one changed criterion can be derived.
 */
data class FilterValues(
    val id: List<String>? = null,
    val ownerType: String? = null,
    val ownerId: String? = null,
    val type: List<String>? = null,
    val history: Boolean? = null,
    val targetApp: String? = null,
    val eventType: List<String>? = null,
    val status: String? = null,
    val promotionRegion: String? = null,
    val onlyWithBadge: Boolean? = null,
    val endTimeGreaterThan: Long? = null
)
