/*
 * Pairs a group's total distance with its average participant count.
 */
package com.dradatro.android.network.groups.domain

data class GroupStatistics(
        val totalDistance: Long,
        val avgParticipants: Float
)
