/*
 * Gates the app start on login: when UserRepo reports no logged-in user it opens LoginActivity and
 * returns false so the current activity stops; otherwise it returns true.
 */
package com.dradatro.android.appstart.handler.impl

import android.app.Activity
import com.gojuno.koptional.Optional
import com.dradatro.android.appstart.handler.AppStartStateHandler
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.user2.UserRepo
import io.reactivex.Observable

/*
 * Opens the login screen while the user is not logged in.
 */
class LoginStateHandler(private val userRepo: UserRepo) : AppStartStateHandler {
    override fun onActivityStarted(activity: Activity) {
    }

    override fun handle(currentActivity: Activity, activitySubject: Observable<Optional<Activity>>): Boolean {
        // This check runs on every handle call, so the login screen reopens for each start until
        // the user logs in.
        return if (!userRepo.loggedIn.invoke()) {
            LoginActivity.start(currentActivity, false)
            false
        } else {
            true
        }
    }
}
