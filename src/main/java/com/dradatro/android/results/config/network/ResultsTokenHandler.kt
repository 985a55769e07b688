/*
 * On an invalid token, logs the user out if logged in, then opens the login screen.
 */
package com.dradatro.android.results.config.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.util.ResultsUserHelper
import com.dradatro.android.user.model.DradatroTokenHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ResultsTokenHandler(private val context: Context) : DradatroTokenHandler(context) {

    @SuppressLint("CheckResult")
    override fun onTokenInvalid() {
        Log.w("ResultsTokenHandler", "Token expired, logging out user")
        ResultsUserHelper.instance.logoutIfLoggedIn(context, true)
        // Only the login screen launch goes to the main dispatcher; logout has already run on the
        // calling thread.
        GlobalScope.launch(RtDispatchers.main) {
            LoginActivity.start(context, true)
        }
    }
}
