/*
 * Runs as an app-start step that refreshes the current user's data. Without a valid session it
 * reports onError at once. Otherwise it asks UserHelper to fetch and maps the fetch's success flag
 * to onSuccess or onError.
 */
package com.dradatro.android.appstart.action

import android.content.Context
import com.dradatro.android.user.User
import com.dradatro.android.user.UserHelper

class UsersMeAppStartAction(private val context: Context,
                            private val userHelper: UserHelper = UserHelper()) : AppStartAction {

    override fun run(callback: AppStartActionCallback) {
        val user = User.getInstance()

        if (!user.hasValidSession()) {
            callback?.onError()
            return
        }

        userHelper.fetchUserData(context, object : UserHelper.Callback {
            override fun onUserUpdated(success: Boolean) {
                if (success) {
                    callback?.onSuccess()
                } else {
                    callback?.onError()
                }
            }
        })
    }
}
