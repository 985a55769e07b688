package com.dradatro.android.login.sso.dradatro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.appstart.config.isAppStartActivity
import com.dradatro.android.user2.UserRepo

/**
 * Shows the SSO snackbar at most once, on the first started app-start activity, then unregisters
 * itself.
 */
class SsoSnackbarLifeCycleObserver(private val userRepo: UserRepo) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The anchor is looked up in this order: the view with SsoSnackbarParent's id, then the
        // first child of android.R.id.content, then the content view itself.
        activity.let {
            //we only activate the snackbar inside main app activity
            if (it.isAppStartActivity()) {

                //this is the view that will act as the parent of our snackbar
                val anchorView = when (it) {
                    is SsoSnackbarParent -> it.getAnchorViewId()?.let { anchorViewId -> it.findViewById<View>(anchorViewId) }
                    else -> null
                } ?: it.findViewById<View>(android.R.id.content).let { v ->

                    if ((v as? ViewGroup)?.childCount ?: 0 > 0) {
                        (v as ViewGroup).getChildAt(0)
                    } else {
                        v
                    }
                }

                // loginCompleted is reset right after the snackbar is posted with a 1000 ms delay,
                // so later starts skip it. Unregistering follows in any case, so only the first
                // app-start activity is ever checked.
                if (userRepo.loginCompleted.value && anchorView != null) {
                    //if we don't have anchorView, there isn't much that we can do but to abandon the notification...
                    anchorView.postDelayed(Runnable {
                        (it as? SsoSnackbarParent)?.let { snackbarParent ->
                            snackbarParent.showSsoSnackbar(anchorView)
                        } ?: it.showSsoSnackbar(anchorView)
                    }, 1000)
                    //nullify completed so this action never happen again
                    userRepo.loginCompleted.value = false
                }
                //this is only a one time action, un-register it
                it.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
