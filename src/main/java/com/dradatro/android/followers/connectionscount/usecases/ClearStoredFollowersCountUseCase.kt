/*
 * Resets the followers count cached under "followers_followers_count" to 0, writing through
 * CacheRepo on Dispatchers.IO.
 */
package com.dradatro.android.followers.connectionscount.usecases

import com.dradatro.android.followers.repo.CacheRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearStoredFollowersCountUseCase {
    private val repo = CacheRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun clearStoredCount() {
        withContext(dispatcher) {
            repo.putInt(0, "followers_followers_count")
        }
    }
}
