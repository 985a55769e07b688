/*
 * Redirects an app start to the start intents from AppStartConfig. If there are any, it launches
 * them as one task stack with the first activity at the bottom and stops the current activity from
 * proceeding. With none, the start goes ahead unchanged.
 */
package com.dradatro.android.appstart.handler.impl

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.gojuno.koptional.Optional
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.appstart.handler.AppStartStateHandler
import io.reactivex.Observable

/**
 * Starts the configured start intents on top of the first activity.
 */
class AppStartTourHandler : AppStartStateHandler {

    override fun handle(currentActivity: Activity, activitySubject: Observable<Optional<Activity>>): Boolean {
        val currentConfig = AppStartConfig.from(currentActivity)
        val intents = currentConfig.getStartIntents(currentActivity)
        return if (intents.isNotEmpty()) {
            val openInitialActivity: TaskStackBuilder
            // The stack is the first activity, then each start intent in list order, so Back from
            // the top walks down through them to the first activity.
            openInitialActivity = TaskStackBuilder.create(currentActivity)
            val mainIntent = Intent(currentActivity, currentConfig.getFirstActivityClass())
            openInitialActivity.addNextIntent(mainIntent)
            for (intent in intents) {
                openInitialActivity.addNextIntent(intent)
            }
            // Passing 0 for both animation resources launches the stack without a visible
            // transition.
            openInitialActivity.startActivities(
                ActivityOptions.makeCustomAnimation(currentActivity, 0, 0
                ).toBundle())

            // False tells the caller not to proceed with currentActivity, because the new stack
            // replaces it.
            false
        } else {
            true
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }
}
