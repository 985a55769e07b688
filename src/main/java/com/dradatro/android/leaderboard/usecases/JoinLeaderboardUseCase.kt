/*
 * Joins the leaderboard on the IO dispatcher by refreshing the user's data and then reading it
 * back, turning any exception from either step into UserCouldNotJoinLeaderboardError.
 */
package com.dradatro.android.leaderboard.usecases

import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.UserDataProvider
import com.dradatro.android.leaderboard.repo.UserRepo
import com.dradatro.android.leaderboard.usecases.exceptions.LeaderboardError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JoinLeaderboardUseCase(userRepo: UserRepo) {

    private val userDataProvider: UserDataProvider = userRepo
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun joinLeaderboard(): LeaderboardUserData {
        return withContext(dispatcher) {
            try {
                userDataProvider.refreshUserData()
            } catch (e: Exception) {
                throw LeaderboardError.UserCouldNotJoinLeaderboardError
            }

            try {
                // A null result from getUserData fails at !!, and the catch below turns that into
                // the same join error.
                userDataProvider.getUserData()!!
            } catch (e: Exception) {
                throw LeaderboardError.UserCouldNotJoinLeaderboardError
            }
        }
    }

}
