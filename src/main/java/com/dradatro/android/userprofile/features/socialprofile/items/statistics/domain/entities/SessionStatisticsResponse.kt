/*
 * Carries two Statistics lists that the use case fills by user guid: the viewed user's sessions
 * and the own user's.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities

import com.dradatro.android.network.statistics.domain.Statistics

data class SessionStatisticsResponse(
    val sessions: List<Statistics>,
    val ownUserSessions: List<Statistics>
)
