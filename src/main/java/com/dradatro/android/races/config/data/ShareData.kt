/*
 * Text values for a share: a title and value/label pairs for duration, distance and pace, with
 * optional badge and owner fields and a tag list.
 */
package com.dradatro.android.races.config.data

data class ShareData(
    val title: String,
    val entryPoint: String = "event_details",
    val duration: String,
    val durationTitle: String,
    val distance: String,
    val distanceTitle: String,
    val pace: String,
    val paceTitle: String,
    val badgeUrl: String?,
    val ownerId: String?,
    val ownerType: String?,
    val tags: List<String>
)
