/*
 * Refreshes the signed-in user's data as an app-start step and reports the outcome through the
 * caller's callback. Without a valid session it fails at once, skipping the fetch.
 */
package com.dradatro.android.appstart.action

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.user.User
import com.dradatro.android.user.UserHelper

class AppStartActions {
    companion object {

        @JvmField
        val usersMeAction: AppStartAction = object : AppStartAction {
            override fun run(callback: AppStartActionCallback) {
                val user: User = User.getInstance()

                if (!user.hasValidSession()) {
                    callback.onFailure()
                    return
                }

                UserHelper().fetchUserData(RtApplication.getInstance(), object : UserHelper.Callback {
                    override fun onUserUpdated(userUpdated: Boolean) {
                        // An update reported as not made counts as failure.
                        if (userUpdated) {
                            callback.onSuccess()
                        } else {
                            callback.onFailure()
                        }
                    }
                });
            }
        }
    }
}
