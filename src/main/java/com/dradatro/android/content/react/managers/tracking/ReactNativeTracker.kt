/*
 * Defines what a tracker must report: screen views, plain events with action, category and an
 * optional value, and events carrying string properties.
 */
package com.dradatro.android.content.react.managers.tracking

import android.content.Context

import java.util.HashMap

abstract class ReactNativeTracker(context: Context) {
    /**
     * The application context is kept, so a tracker holds no reference to an Activity.
     */
    protected val appContext: Context = context.applicationContext

    abstract fun trackScreen(screenName: String)

    abstract fun trackEvent(
        eventName: String,
        trackingActionName: String,
        trackingCategoryName: String,
        trackingValue: Long?
    )

    abstract fun trackEventWithProperties(
        eventValue: String,
        eventName: String,
        params: HashMap<String, String>
    )
}
