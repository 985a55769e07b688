/*
 * Adds one to the followers count cached under "followers_followers_count", doing both the read
 * and the write through CacheRepo on Dispatchers.IO.
 */
package com.dradatro.android.followers.connectionscount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IncreaseFollowersCountUseCase {
    private val repo = CacheRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Increases the stored followers count by 1.
     */
    suspend fun increaseCount() {
        withContext(dispatcher) {
            // The new value is the stored one plus one, so a stored 4 becomes 5.
            val currentCount = repo.getInt("followers_followers_count")
            repo.putInt(currentCount + 1, "followers_followers_count")
        }
    }
}
