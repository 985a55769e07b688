/*
 * Records where a user-account operation ran and turns it into a tracking event. It adds the
 * outcome, any error and the build environment at the moment the event is built.
 */
package com.dradatro.android.useraccounts.util

import com.google.gson.Gson
import com.dradatro.android.util.BuildUtil

data class UserAccountTrackingAttributes(
    private val className: String,
    private val codeLocation: String,
    private val invokerLocation: String
) {

    companion object

    internal fun toJson(): String = Gson().toJson(this)

    internal fun toTrackingEvent(
        eventName: UserAccountEventName,
        success: Boolean,
        error: Throwable?
    ): UserAccountTrackingEvent {
        return UserAccountTrackingEvent(
            className = className,
            codeLocation = codeLocation,
            invokerLocation = invokerLocation,
            success = success,
            environment = if (BuildUtil.isDevelopmentBuild()) {
                "development"
            } else {
                "production"
            },
            eventName = eventName,
            error = error
        )
    }
}
