/*
 * Fetches a user's records from the gamification network service and turns them into RecordData.
 * Only the first page of seven entries is requested, with a fixed sort key and filter. Entries
 * whose sport or achievement name has no enum match, or whose value is not positive, are dropped.
 * Network and HTTP failures are rethrown as RecordsError, while cancellation passes through
 * unchanged.
 */
package com.dradatro.android.userprofile.items.records.repo

import com.dradatro.android.network.gamification.RtNetworkGamification
import com.dradatro.android.network.gamification.data.RecordsFilter
import com.dradatro.android.network.gamification.data.RecordsPagination
import com.dradatro.android.userprofile.items.records.model.Achievement
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.model.RecordsError
import com.dradatro.android.userprofile.items.records.model.SportType
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

internal class RemoteRecordsRepo : RecordsRepo {
    companion object {
        /**
         * The page number never changes, so one call returns at most seven records.
         */
        @Suppress("MagicNumber")
        private val defaultPagination = RecordsPagination(
            pageNumber = 1,
            entries = 7
        )

        /**
         * Shared by every call, as is the pagination above.
         */
        private val defaultFilter = RecordsFilter(uhOnly = true)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun loadRecords(userId: String): List<RecordData> {
        return try {
            RtNetworkGamification
                .getRecords(
                    userId = userId,
                    pagination = defaultPagination,
                    sort = "-achievement_time",
                    filter = defaultFilter
                )
                .mapNotNull {
                    // The API string is matched against each enum's apiName, and the first match
                    // wins. An unknown name gives null, which drops the entry below.
                    val sportType = SportType
                        .values()
                        .find { sport -> sport.apiName == it.sportType }
                    val achievement = Achievement
                        .values()
                        .find { achievement -> achievement.apiName == it.achievement }
                    // For example, from three entries where one has value 0, two records come
                    // back. An entry with an unmatched sport is dropped the same way.
                    return@mapNotNull if (it.value > 0 && sportType != null && achievement != null) {
                        RecordData(sportType, achievement, it.value, it.sampleId)
                    } else {
                        null
                    }
                }
        } catch (exception: Throwable) {
            // Every failure except cancellation leaves this method as a RecordsError. Only HTTP 403 maps to
            // NotAllowedToSeeThisInfo. Other HTTP codes become OtherError and keep the cause.
            throw when {
                // Rethrowing the CancellationException lets coroutine cancellation propagate
                // instead of being reported as a load failure.
                exception is CancellationException -> exception
                // The original exception is not kept for connection failures.
                exception is ConnectException || exception is UnknownHostException ->
                    RecordsError.NoConnection
                // If response() is null, the comparison with 403 is false, so the exception falls
                // through to OtherError.
                exception is HttpException && exception.response()?.code() == 403 ->
                    RecordsError.NotAllowedToSeeThisInfo
                else -> RecordsError.OtherError(exception)
            }
        }
    }
}
