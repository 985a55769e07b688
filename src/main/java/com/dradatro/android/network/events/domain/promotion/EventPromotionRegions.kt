/*
 * Wraps a nullable list of allowed region strings for an event promotion.
 */
package com.dradatro.android.network.events.domain.promotion

data class EventPromotionRegions (
        val allowed: List<String>?
)
