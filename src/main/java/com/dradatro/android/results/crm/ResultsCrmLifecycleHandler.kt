/*
 * Sends a CRM screen-open event for the current results tab when the owner is resumed, and guards
 * against resending it on later resumes. The constructor registers itself as a lifecycle observer
 * and subscribes a callback to the app-start completable; when that completes, the sent flag is
 * cleared and a send is retried. currentTab must be set from outside before anything is sent, and
 * onDestroy disposes the app-start subscription.
 */
package com.dradatro.android.results.crm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.appstart.AppStartLifecycleHandler
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmScreenOpenEvent
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.util.BuildUtil
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.CallbackCompletableObserver

class ResultsCrmLifecycleHandler(
    lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {
    var resumed = false
    var eventSent = false
    val appStartObserver: CallbackCompletableObserver
    var currentTab: ResultsNavigationItem? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        val observer = CallbackCompletableObserver {
            eventSent = false
            sendScreenOpenEvent()
        }
        AppStartLifecycleHandler.appStartCompletable.subscribe(observer)
        appStartObserver = observer
    }

    fun sendScreenOpenEvent() {
        // A null tab or a paused owner sends nothing and leaves eventSent false, so a later call
        // can still send.
        if (resumed && currentTab != null && !eventSent) {
            currentTab?.run {
                when (this) {
                    ResultsNavigationItem.WORKOUTS -> CrmScreenOpenEvent("workout_tab_iam")
                    ResultsNavigationItem.PLAN -> CrmScreenOpenEvent("plan_tab_iam")
                    else -> {
                        // In development builds an unsupported tab throws; elsewhere it yields
                        // null and no event goes out.
                        if (BuildUtil.isDevelopmentBuild()) {
                            throw IllegalArgumentException("Only plan tab and workout tab is supported")
                        }
                        null
                    }
                }
            }?.let(CrmManager.INSTANCE::sendEvent)
            // Set even when no event was built, so an unsupported tab is not retried until the
            // app-start callback clears the flag.
            eventSent = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        sendScreenOpenEvent()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DisposableHelper.dispose(appStartObserver)
    }
}
