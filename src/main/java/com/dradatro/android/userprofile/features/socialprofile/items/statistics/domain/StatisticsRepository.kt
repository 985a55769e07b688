/*
 * Domain contract for both users' statistics; from and to default to null, so the range may be
 * omitted.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain

import com.dradatro.android.network.statistics.domain.Statistics

interface StatisticsRepository {

    suspend fun getUsersStatistics(
        userGuid: String,
        otherUserGuid: String,
        from: Long? = null,
        to: Long? = null,
    ): List<Statistics>
}
