/*
 * Turns an Rx-based network statistics request into a suspend function that returns statistics for
 * two users, grouped by sport type and bounded by session times. The subscription resumes the
 * coroutine with the result, or with a StatisticsError mapped from the failure. Cancelling the
 * coroutine disposes the subscription.
 */
package com.dradatro.android.userprofile.items.statistics.data

import com.dradatro.android.network.statistics.RtNetworkStatistics
import com.dradatro.android.network.statistics.data.StatisticsFilters
import com.dradatro.android.network.statistics.data.domain.Statistics
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsError
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException

class StatisticsRepository(
    private val statistics: RtNetworkStatistics = RtNetworkStatistics
) : com.dradatro.android.userprofile.items.statistics.domain.StatisticsRepository {

    override suspend fun getUsersStatistics(
        userId: String?,
        otherUserId: String?,
        lastSessionTime: Long?,
        firstSessionTime: Long?
    ): List<Statistics> {
        // Suspends until one of the subscribe callbacks resumes it. Both ids go into a single
        // request, so a null id still appears in the list.
        return suspendCancellableCoroutine { cont ->
            val stats = statistics.getUsersStatistics(
                StatisticsFilters(
                    userIds = listOf(userId, otherUserId),
                    groupBy = "sport_type_id",
                    maxEventTime = lastSessionTime,
                    minEventTime = firstSessionTime
                )
            )
                .subscribe(
                    {
                        cont.resume(it)
                    },
                    {
                        // Map network failures to domain errors
                        cont.resumeWithException(
                            when (it) {
                                is ConnectException,
                                is UnknownHostException -> StatisticsError.NoConnection
                                is HttpException -> {
                                    // A missing response gives a null code, which falls through to
                                    // OtherError; for example, a 500 becomes OtherError wrapping
                                    // the HttpException.
                                    when (it.response()?.code()) {
                                        404 -> StatisticsError.StatisticsNotFound
                                        403 -> StatisticsError.NotAllowedToSeeThisInfo
                                        else -> StatisticsError.OtherError(it)
                                    }
                                }
                                else -> StatisticsError.OtherError(it)
                            }
                        )
                    }
                )
            // Cancelling the caller disposes the subscription, which stops the pending network
            // request.
            cont.invokeOnCancellation {
                stats.dispose()
            }
        }
    }
}
