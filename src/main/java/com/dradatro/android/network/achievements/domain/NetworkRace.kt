/*
 * Race progress, holding a target and a score, each with its own metric string.
 */
package com.dradatro.android.network.achievements.domain

data class NetworkRace(
    val id: String,
    val type: String,
    val target: Long,
    val targetMetric: String,
    val score: Long,
    val scoreMetric: String
) {
    companion object
}
