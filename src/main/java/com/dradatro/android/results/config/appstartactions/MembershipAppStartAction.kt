/*
 * At app start, downloads all membership data in the background when a logged-in user has no
 * member details. The user repo, membership API and dispatcher are constructor parameters with
 * app-wide defaults. run starts the check on the dispatcher and reports the action as finished
 * without waiting for it.
 */
package com.dradatro.android.results.config.appstartactions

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
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
    val membershipApi: MembershipApi = Membership.member,
    val dispatcher: CoroutineDispatcher = RtDispatchers.io
) : AppStartAction {

    private suspend fun shouldMembershipDataBeSynced(): Boolean {
        // No sync happens when the user is logged out or loginCompleted is already true. Only in
        // the remaining case is the member details lookup made.
        if (!userRepo.loggedIn.invoke() || userRepo.loginCompleted.value) return false
        return membershipApi.getMemberDetails() == null
    }

    override fun run(callback: AppStartActionCallback) {
        CoroutineScope(dispatcher).launch(dispatcher) {
            if (shouldMembershipDataBeSynced()) {
                Membership.downSyncMembershipData(SyncType.All)
            }
        }
        callback.onFinished()
    }
}
