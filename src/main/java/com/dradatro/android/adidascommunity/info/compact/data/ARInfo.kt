/*
 * Profile data read by the view model; role picks the layout and the badge, and currentLevel picks
 * the level.
 */
package com.dradatro.android.adidascommunity.info.compact.data

data class ARInfo(
    val totalDistance: Long,
    val runningEventCount: Int,
    val currentCredits: Int,
    val currentLevel: String?,
    val role: String,
    val roleTitle: String?,
    val roleDescription: String?,
    val instagramProfileUrl: String?
)
