/*
 * Bundles a race title, the duration, distance and pace strings each with its title, an optional
 * badge icon URL, tags, and nullable owner fields.
 */
package com.dradatro.android.races.features.details.viewmodel

data class ShareSuccessViewState(
    val raceTitle: String,
    val badgeIconUrl: String?,
    val duration: String,
    val durationTitle: String,
    val distance: String,
    val distanceTitle: String,
    val pace: String,
    val paceTitle: String,
    val tags: List<String>,
    val ownerId: String?,
    val ownerType: String?,
)
