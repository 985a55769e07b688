/*
 * Public entry point for gamification calls. Each method gets the internal endpoint from
 * RtNetworkWrapper and calls it, turning records into domain objects and selected HTTP errors into
 * domain errors.
 */
package com.dradatro.android.network.gamification

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.gamification.data.RecordsFilter
import com.dradatro.android.network.gamification.data.RecordsPagination
import com.dradatro.android.network.gamification.data.toResponse
import com.dradatro.android.network.gamification.domain.NoRecordsEarned
import com.dradatro.android.network.gamification.domain.NotAllowedToSeeThisInfo
import com.dradatro.android.network.gamification.domain.Record
import retrofit2.HttpException

object RtNetworkGamification {

    suspend fun getRecords(userGuid: String, page: RecordsPagination, sort: String, filter: RecordsFilter): List<Record> {
        return try {
            RtNetworkWrapper.get(RtNetworkGamificationInternal::class.java)
                    .getRecordsV3(userGuid, page.toMap(), sort, filter.toMap())
                    .toResponse()
        } catch (e: Exception) {
            // Only HttpException is translated, and other failures, including coroutine
            // cancellation, are rethrown unchanged. A 404 becomes NoRecordsEarned and a 403
            // becomes NotAllowedToSeeThisInfo, while a 500, for example, rethrows the original
            // HttpException.
            throw if (e !is HttpException) {
                e
            } else when (e.response()?.code()) {
                404 -> NoRecordsEarned
                403 -> NotAllowedToSeeThisInfo
                else -> e
            }
        }
    }

    suspend fun deleteRecord(userGuid: String, recordId: String): Boolean {
        // isSuccessful is true only for 2xx codes, so an HTTP failure returns false while network
        // errors still throw.
        return RtNetworkWrapper.get(RtNetworkGamificationInternal::class.java)
                .deleteRecordV3(userGuid, recordId).isSuccessful
    }

}
