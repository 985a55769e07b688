package com.dradatro.android.followers.connectionscount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreFollowersCountUseCase {
    private val repo = CacheRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Stores the followersCount only if it's not negative.
     * Does nothing by negative followers count.
     * @param count: followers count to be stored
     */
    suspend fun storeCount(count: Int) {
        // Negative counts are dropped without a write, so the previous value stays; zero is
        // stored. The check runs before switching to IO, so a rejected count never dispatches.
        if(count >= 0) {
            withContext(dispatcher) {
                repo.putInt(count, "followers_followers_count")
            }
        }
    }
}
