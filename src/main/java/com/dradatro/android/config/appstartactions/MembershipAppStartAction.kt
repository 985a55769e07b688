/*
 * Runs at app start and launches a background coroutine that starts a full membership sync only
 * for a logged-in, unrestricted user whose member details come back null.
 */
package com.dradatro.android.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.api.membership.MembershipApi
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MembershipAppStartAction(
    val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    val membershipApi: MembershipApi = Membership.getMembershipApi(),
    val dispatcher: CoroutineDispatcher = RtDispatchers.background
) : AppStartAction {

    // A sync is needed only for a logged-in, unrestricted user without stored member details.
    suspend fun shouldMembershipDataBeSynced(): Boolean {
        // This is checked before the API call, so logged-out or restricted users never trigger the
        // member lookup.
        if (!userRepo.isLoggedIn() || userRepo.isRestricted()) {
            return false
        }
        return membershipApi.getMemberDetails() == null
    }

    override fun run(callback: AppStartActionCallback) {
        // The launched job is not awaited, so the callback reports success before the check or
        // sync ends, and errors inside it never reach the callback.
        CoroutineScope(dispatcher).launch(dispatcher) {
            if (shouldMembershipDataBeSynced()) {
                Membership.sync(SyncType.All)
            }
        }
        callback.onActionSuccess()
    }
}
