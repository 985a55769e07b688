/*
 * Lowers the stored follow request count by one on the IO dispatcher. The shared count flow and
 * the cache are updated together.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class DecreaseFollowRequestCountUseCase {
    private val cacheRepo = CacheRepo()
    private val followersSync = FollowersSync
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    // Decreases the locally stored follow request count by 1.
    public suspend fun decrease() {
        return withContext(backgroundDispatcher) {
            // The base value is read from the cache, not from countFlow's current value.
            val newCount = cacheRepo.getInt("followers_follow_request_count") - 1
            // A count already at 0 gives -1 and is skipped, so neither the flow nor the cache goes
            // below 0 here. For example, a stored 3 becomes 2 in both.
            if (newCount >= 0) {
                followersSync.countFlow.value = newCount
                cacheRepo.putInt(newCount, "followers_follow_request_count")
            }
        }
    }
}
