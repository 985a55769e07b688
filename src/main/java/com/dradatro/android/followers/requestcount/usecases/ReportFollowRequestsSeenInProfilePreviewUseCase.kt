/*
 * Marks follow requests as seen in the profile preview. The in-memory FollowersSync state is
 * updated first, on the caller's context; the matching cache flag is then written on the IO
 * dispatcher. This reverses the reset that a growing count triggers in
 * RefreshFollowRequestCountUseCase.
 */
package com.dradatro.android.followers.requestcount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.requestcount.FollowRequestsSeenLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportFollowRequestsSeenInProfilePreviewUseCase {

    private val location = FollowRequestsSeenLocation.PROFILE_PREVIEW
    private val cacheRepo = CacheRepo()
    private val followersSync = FollowersSync
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun report() {
        followersSync.setFollowRequestsSeen(location, true)
        withContext(dispatcher) {
            cacheRepo.putBoolean("followers_follow_requests_seen_in_profile_preview", true)
        }
    }
}
