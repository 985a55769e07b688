/*
 * Holds two nullable statistics lists: the general sessions and the own user's sessions.
 */
package com.dradatro.android.userprofile.items.statistics.domain.entities

import com.dradatro.android.network.statistics.data.domain.Statistics

data class SessionStatisticsResponse(
    val sessions: List<Statistics>?,
    val ownUserSessions: List<Statistics>?
)
