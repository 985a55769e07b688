/*
 * Records a partner connection by setting flags in the user repo on the IO dispatcher, choosing
 * the flags by ConnectionType. Polar, My Fitness Pal and Garmin each set one flag, and Google Fit
 * sets two flags plus a sync start time; each of these returns Success. Any other type changes
 * nothing and returns Failure.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetCustomPartnerAsConnectedInUserRepoUseCase {

    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class Result {
        object Success : Result()
        /**
         * The parameter e is not declared as a val, so callers cannot read the exception back from
         * a Failure.
         */
        class Failure(e: IllegalArgumentException) : Result()
    }

    suspend fun setConnected(type: ConnectionType): Result = withContext(dispatcher) {
        when (type) {
            ConnectionType.POLAR -> {
                userRepo.isPolarConnected.set(true)
                Result.Success
            }
            ConnectionType.GOOGLE_FIT -> {
                // The sync start is set to one day in the past.
                val oneDayInMillis = 86400000 // 24 hours, 60 minutes, 60 seconds, 1000ms
                // The Int constant is widened to Long for the subtraction, so a current time of
                // 1,000,000,000,000 ms gives a sync start of 999,913,600,000 ms.
                val oneDayInPastMillis = System.currentTimeMillis() - oneDayInMillis
                val accessor = userRepo.googleDradatroConnected
                accessor.set(true)
                userRepo.googleFitConnected.set(true)
                userRepo.googleFitSyncStart.set(oneDayInPastMillis)
                Result.Success
            }
            ConnectionType.MY_FITNESS_PAL -> {
                userRepo.jalriNoConnected.set(true)
                Result.Success
            }
            ConnectionType.GARMIN -> {
                userRepo.isGarminConnected.set(true)
                Result.Success
            }
            else -> {
                // No user repo flag exists for this connection type
                val exception = IllegalArgumentException()
                Result.Failure(exception)
            }
        }
    }
}
