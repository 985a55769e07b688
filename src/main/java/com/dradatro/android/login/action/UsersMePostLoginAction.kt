/*
 * Refreshes the current user's data from the server when a valid session exists. It maps the
 * result onto the start-action callback and skips the action otherwise.
 */
package com.dradatro.android.login.action

import android.content.Context
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.login.R
import com.dradatro.android.user.User
import com.dradatro.android.user.UserHelper

internal class UsersMePostLoginAction(private val context: Context, private val userHelper: UserHelper = UserHelper()) : AppStartAction {

    override fun run(actionCallback: AppStartActionCallback) {
        if (!User.getInstance().hasValidSession()) {
            actionCallback?.onSkipped()
            return
        }

        userHelper.fetchUserData(context, object : UserHelper.Callback {
            // Only an actual update counts as success; a false result is reported with the generic
            // server error text.
            override fun onUserUpdated(updated: Boolean) {
                if (updated) {
                    actionCallback?.onSuccess()
                } else {
                    actionCallback?.onError(context.getString(R.string.login_error_dradatro_server_generic_message))
                }
            }
        })
    }
}
