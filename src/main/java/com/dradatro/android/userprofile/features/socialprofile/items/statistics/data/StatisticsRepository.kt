/*
 * Loads statistics for two users from the network statistics client and turns its failures into
 * StatisticsError values. getUsersStatistics builds one filter with both guids, grouped by sport
 * type and limited by the optional from and to times. It returns the client's list as it is.
 * Callers therefore get either the list or one of the mapped errors.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.data

import com.dradatro.android.network.statistics.RtNetworkStatistics
import com.dradatro.android.network.statistics.data.StatisticsFilters
import com.dradatro.android.network.statistics.domain.NotAllowedToSeeThisInfo
import com.dradatro.android.network.statistics.domain.Statistics
import com.dradatro.android.network.statistics.domain.StatisticsNotFound
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsError
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class StatisticsRepository :
    com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.StatisticsRepository {

    private val networkStatistics: RtNetworkStatistics = RtNetworkStatistics

    override suspend fun getUsersStatistics(
        userGuid: String,
        otherUserGuid: String,
        from: Long?,
        to: Long?,
    ): List<Statistics> {
        return try {
            return networkStatistics.getStatistics(
                StatisticsFilters(
                    users = listOf(userGuid, otherUserGuid),
                    groupBy = "sport_type_id",
                    activeTimeGt = from,
                    activeTimeLt = to
                )
            )
        } catch (throwable: Throwable) {
            // CancellationException is rethrown unchanged so coroutine cancellation still
            // propagates. Connection and unknown-host failures both become NoConnection. The two
            // known domain exceptions map to the matching StatisticsError. Anything else is
            // wrapped in OtherError, which keeps the original throwable.
            throw when (throwable) {
                is CancellationException -> throwable
                is ConnectException, is UnknownHostException -> StatisticsError.NoConnection
                is StatisticsNotFound -> StatisticsError.StatisticsNotFound
                is NotAllowedToSeeThisInfo -> StatisticsError.NotAllowedToSeeThisInfo
                else -> StatisticsError.OtherError(throwable)
            }
        }
    }
}
