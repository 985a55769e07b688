/*
 * Resets all follow request count state. The shared in-memory flows are reset first. The seen
 * flags, the count and the last-refresh timestamp are then cleared in the cache on the IO
 * dispatcher.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ClearStoredFollowRequestCountUseCase {
    private val cacheRepo = CacheRepo()
    private val followersSync = FollowersSync
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    public suspend fun clear() {
        // The in-memory values change before the disk writes. An observer sees 0 and an empty seen
        // map, meaning no location hides the count, without waiting for storage.
        followersSync.followRequestsSeen.value = emptyMap()
        followersSync.countFlow.value = 0

        withContext(backgroundDispatcher) {
            cacheRepo.putBoolean("followers_follow_requests_seen", false)
            cacheRepo.putBoolean("followers_follow_requests_seen_in_profile_preview", false)
            cacheRepo.putInt(0, "followers_follow_request_count")
            // The timestamp goes directly through the preferences editor with apply rather than
            // through a CacheRepo helper.
            cacheRepo.preferences.edit()
                .putLong("followers_refresh_follow_request_count_last_update_at", 0L)
                .apply()
        }
    }
}
