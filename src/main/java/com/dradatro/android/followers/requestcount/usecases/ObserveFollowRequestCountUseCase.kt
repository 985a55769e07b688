/*
 * Produces the follow request count to display. It first seeds the shared FollowersSync state from
 * stored preferences on the IO dispatcher, loading the saved count and both seen flags. The
 * returned flow then combines the count with the seen map. It reports 0 whenever any location in
 * hideRequestCountLocations is marked seen.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.requestcount.FollowRequestsSeenLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

public class ObserveFollowRequestCountUseCase(
    private val hideRequestCountLocations: List<FollowRequestsSeenLocation> = listOf(
        FollowRequestsSeenLocation.CONNECTION_MANAGEMENT,
    ),
    private val cacheRepo: CacheRepo = CacheRepo(),
    private val followersSync: FollowersSync = FollowersSync,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    public suspend operator fun invoke(): Flow<Int> {
        // Seeding finishes before the flow is built, so the first emission reflects the stored
        // values. Missing keys default to 0 and false.
        withContext(backgroundDispatcher) {
            followersSync.countFlow.value =
                cacheRepo.preferences.getInt("followers_follow_request_count", 0)
            followersSync.setFollowRequestsSeen(
                FollowRequestsSeenLocation.CONNECTION_MANAGEMENT,
                cacheRepo.preferences.getBoolean("followers_follow_requests_seen", false),
            )
            followersSync.setFollowRequestsSeen(
                FollowRequestsSeenLocation.PROFILE_PREVIEW,
                cacheRepo.preferences.getBoolean("followers_follow_requests_seen_in_profile_preview", false),
            )
        }

        return followersSync.countFlow
            .combine(
                followersSync.followRequestsSeen.map { seenMap ->
                    hideRequestCountLocations.any { seenMap[it] == true }
                },
            ) { count, hideRequestCount ->
                if (hideRequestCount) 0 else count
            }
            .distinctUntilChanged()
    }
}
