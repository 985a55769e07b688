package com.dradatro.android.appstart.handler

import android.app.Activity
import com.gojuno.koptional.Optional
import io.reactivex.Observable

/**
 *  A step of the app start flow that decides what to do when an Activity is started, e.g.
 *  forcing an action or a question on the user.
 */
interface AppStartStateHandler {
    /**
     * Handle "app start".
     *
     * @param currentActivity the Activity being started
     * @param activitySubject a subject for subscribing to 'activity starts' events
     * @return true if we can proceed with that Activity, false otherwise
     */
    fun handle(currentActivity: Activity, activitySubject: Observable<Optional<Activity>>): Boolean

    /**
     * @param activity the Activity being started
     */
    fun onActivityStarted(activity: Activity)
}
