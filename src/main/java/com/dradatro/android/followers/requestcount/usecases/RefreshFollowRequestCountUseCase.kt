/*
 * Refreshes the cached count of pending inbound follow requests at most once every 24 hours,
 * running on the IO dispatcher. It reads the last-refresh timestamp from the cache's preferences
 * and fetches pending inbound connections to get their overall count. It then records a new
 * timestamp, publishes the count to FollowersSync.countFlow and stores it in the cache. When the
 * count grew, both seen flags are reset in memory and in the cache.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshFollowRequestCountUseCase {

    private val cacheRepo = CacheRepo()
    private val socialNetworkRepo = SocialNetworkRepo()
    private val followersSync = FollowersSync
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun refresh() {

        withContext(dispatcher) {
            val sharedPreferences = cacheRepo.preferences
            val lastUpdatedAt = sharedPreferences.getLong("followers_refresh_follow_request_count_last_update_at", 0)
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an Int before being added to the
            // Long. A timestamp that was never stored reads as 0, so the first call fetches.
            val tooLongAgo = System.currentTimeMillis() > lastUpdatedAt + 24 * 60 * 60 * 1000

            if (tooLongAgo) {
                try {
                    // Only overallCount of this result is used; the returned connections
                    // themselves are ignored.
                    val followRequests = socialNetworkRepo.getConnections(SocialUserDirection.INBOUND, 1, SocialConnectionStatus.PENDING)
                    val previousFollowRequestCount = sharedPreferences.getInt("followers_follow_request_count", 0)
                    val currentFollowRequestCount = followRequests.overallCount
                    // The timestamp is written only after a successful fetch, so a
                    // SocialNetworkRepo.Error leaves the old value and the next call tries again.
                    sharedPreferences.edit().putLong("followers_refresh_follow_request_count_last_update_at", System.currentTimeMillis()).apply()

                    followersSync.countFlow.value = currentFollowRequestCount
                    cacheRepo.putInt(currentFollowRequestCount, "followers_follow_request_count")

                    // the count increased, so the follow requests are marked as not seen
                    if (currentFollowRequestCount > previousFollowRequestCount) {
                        // Replacing the map with an empty one clears the seen state for every
                        // location at once; equal or lower counts leave all seen flags untouched.
                        followersSync.followRequestsSeen.value = emptyMap()
                        cacheRepo.putBoolean("followers_follow_requests_seen", false)
                        cacheRepo.putBoolean("followers_follow_requests_seen_in_profile_preview", false)
                    }
                } catch (e: SocialNetworkRepo.Error) {
                    // errors are ignored
                    e.realException
                }
            }
        }
    }
}
