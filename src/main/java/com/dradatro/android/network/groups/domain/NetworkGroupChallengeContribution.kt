/*
 * One challenge's title, badge, start and end times and goal kind, with distance and duration
 * totals.
 */
package com.dradatro.android.network.groups.domain

data class NetworkGroupChallengeContribution(
        val challengeGuid: String,
        val challengeTitle: String,
        val challengeStartTime: Long,
        val challengeEndTime: Long,
        val challengeBadgeUrl: String,
        val goalIsDistance: Boolean,
        val totalDistance: Long,
        val totalDuration: Long
)
