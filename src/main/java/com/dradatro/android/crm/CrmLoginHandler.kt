/*
 * Turns integer change codes from an update flow into CRM calls for the current user.
 * enableLoggingHandler collects the flow on its own IO scope and reads the user id from the repo
 * for every code. It then calls the given CrmManagerApi. A registered flag set by code 4 changes
 * how the next code 0 is handled. Codes 2 and 3 both log out and clear the user.
 */
package com.dradatro.android.crm

import com.dradatro.android.crm.events.CrmLoginEvent
import com.dradatro.android.crm.events.CrmLogoutEvent
import com.dradatro.android.crm.events.CrmRegisterEvent
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CrmLoginHandler {

    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    /**
     * Set by code 4 and reset by each code 0, so it only affects the first code 0 after a
     * registration.
     */
    private var registered = false
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun enableLoggingHandler(crmManagerApi: CrmManagerApi, updateFlow: Flow<Int>) {
        updateFlow.onEach { changeType ->
            val uidt = userRepo.uidt()
            when (changeType) {
                0 -> {
                    if (!registered) {
                        // Without a prior code 4, the user is set and a login event is sent, in
                        // that order. For example, codes 0 then 0 send both pairs, but 4 then 0
                        // sends the register event and then only calls setUser.
                        crmManagerApi.sendInOrder(arrayOf(CrmSetUserEvent(uidt), CrmLoginEvent(null)))
                    } else {
                        crmManagerApi.setUser(uidt)
                    }
                    registered = false
                }
                1 -> {
                    crmManagerApi.setUser(uidt)
                }
                2 -> {
                    logoutAndClear(this, crmManagerApi)
                }
                3 -> {
                    logoutAndClear(this, crmManagerApi)
                }
                4 -> {
                    registered = true
                    crmManagerApi.setUser(uidt)
                    crmManagerApi.sendInOrder(arrayOf(CrmRegisterEvent()))
                }
            }
        }.launchIn(scope)
    }

    companion object {
        private fun logoutAndClear(handler: CrmLoginHandler, api: CrmManagerApi) {
            // Logout is sent before the empty CrmSetUserEvent, which makes the provider clear its
            // user.
            api.sendInOrder(arrayOf(CrmLogoutEvent(), CrmSetUserEvent()))
            api.clear()
        }
    }
}
