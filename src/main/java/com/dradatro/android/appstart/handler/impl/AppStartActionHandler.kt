package com.dradatro.android.appstart.handler.impl

import android.app.Activity
import android.content.Intent
import androidx.core.app.JobIntentService
import com.gojuno.koptional.Optional
import com.dradatro.android.appstart.action.AppStartActionService
import com.dradatro.android.appstart.handler.AppStartStateHandler
import com.dradatro.android.user2.UserRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs the given app start action in the background once per login, and queues the app start config's actions.
 */
class AppStartActionHandler(
    completable: Completable,
    private val userRepo: UserRepo
) : AppStartStateHandler {

    private val completable: Completable = completable

    init {
        // allow the action to run again after the user logged out
        GlobalScope.launch {
            userRepo.loggedIn
                    .asFlow()
                    .collect { if (!it) actionStarted = false }
        }
    }

    @Volatile
    private var actionStarted: Boolean = false

    override fun onActivityStarted(activity: Activity) {

    }

    override fun handle(currentActivity: Activity, activitySubject: Observable<Optional<Activity>>): Boolean {
        // Runs at most once per login; only the logout collector in init resets the flag.
        if (userRepo.loggedIn.invoke() && !actionStarted) {
            // fire&forget: run the action in the background and ignore its errors
            completable
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe()
            // the app start config's actions, one after another, in AppStartActionService's job
            JobIntentService.enqueueWork(currentActivity, AppStartActionService::class.java, 2125, Intent())
            // Set right after subscribing, so later starts skip the action even while it is still
            // running.
            actionStarted = true
        }

        // Never holds back the flow.
        return true
    }
}
