/*
 * Records that follow requests were seen in connection management, together with the count the
 * caller passes. FollowersSync's seen state and countFlow change first, on the caller's context.
 * The seen flag and count are then written to the cache on the IO dispatcher, so a later refresh
 * compares its fetched count against this one.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.requestcount.FollowRequestsSeenLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreSeenFollowRequestCountUseCase {

    private val location = FollowRequestsSeenLocation.CONNECTION_MANAGEMENT
    private val cacheRepo = CacheRepo()
    private val followersSync = FollowersSync
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun store(count: Int) {
        followersSync.setFollowRequestsSeen(location, true)
        followersSync.countFlow.value = count
        withContext(dispatcher) {
            cacheRepo.putBoolean("followers_follow_requests_seen", true)
            cacheRepo.putInt(count, "followers_follow_request_count")
        }
    }
}
