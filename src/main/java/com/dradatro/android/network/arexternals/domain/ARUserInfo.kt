/*
 * Data class holding one user's distance, event count, credits, level, role texts, optional
 * profile link and group id.
 */
package com.dradatro.android.network.arexternals.domain

data class ARUserInfo(
        val totalDistance: Long,
        val runningEventCount: Int,
        val currentCredits: Int,
        val currentLevel: String?,
        val role: String,
        val roleTitle: String?,
        val roleDescription: String?,
        val instagramProfileUrl: String?,
        val groupId: String?
)
