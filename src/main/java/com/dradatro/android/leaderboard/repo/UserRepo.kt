/*
 * Wraps a UserDataProvider, moving refreshUserData onto the IO dispatcher while passing
 * getUserData straight through.
 */
package com.dradatro.android.leaderboard.repo

import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.UserDataProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepo(
    private val userDataSource: UserDataProvider,
) : UserDataProvider {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun refreshUserData() = withContext(dispatcher) {
        userDataSource.refreshUserData()
    }

    /**
     * Not suspending, so this runs on the caller's thread without a dispatcher switch.
     */
    override fun getUserData(): LeaderboardUserData? = userDataSource.getUserData()

}
