/*
 * Wraps a list of activities so they are passed around as one value.
 */
package com.dradatro.android.network.achievements.domain

data class NetworkSportActivities(
    val activities: List<NetworkActivity>
) {
    companion object
}
