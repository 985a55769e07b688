/*
 * Clears a partner's connected flags in the user repository on a background dispatcher and reports
 * whether the connection type was one it handles. Each supported type maps to its own repository
 * flags, and any other type leaves the repository untouched.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

import android.annotation.SuppressLint
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetCustomPartnerAsDisconnectedInUserRepoUseCase(
        private val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
        private val bgDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @SuppressLint("NoDispatcher")
    suspend fun setPartnerDisconnected(connectionType: ConnectionType): Result = withContext(bgDispatcher) {
        // Only POLAR, GARMIN, MY_FITNESS_PAL and GOOGLE_FIT are handled; any other type hits the
        // labelled return and yields Failure without reaching Success.
        when (connectionType) {
            ConnectionType.POLAR -> userRepo.isPolarConnected.set(false)
            ConnectionType.GARMIN -> userRepo.isGarminConnected.set(false)
            ConnectionType.MY_FITNESS_PAL -> userRepo.jalriNoConnected.set(false)
            // Google Fit clears two flags and pushes googleFitSyncStart to Long.MAX_VALUE rather
            // than resetting it to zero.
            ConnectionType.GOOGLE_FIT -> {
                userRepo.googleDradatroConnected.set(false)
                userRepo.googleFitConnected.set(false)
                userRepo.googleFitSyncStart.set(Long.MAX_VALUE)
            }
            else -> return@withContext Result.Failure(IllegalArgumentException())
        }
        Result.Success
    }

    /**
     * Failure takes an exception but does not expose it as a property, so callers can only branch
     * on the type.
     */
    sealed class Result {
        object Success : Result()
        class Failure(error: IllegalArgumentException) : Result()
    }
}
