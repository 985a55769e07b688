/*
 * Sends user-account tracking events to the APM layer under the "user_accounts" category. Each
 * event becomes a list of named descriptions, and the error's stack trace is added when there is
 * one. The two shortcut methods fix the event name and hand off to trackEvent.
 */
package com.dradatro.android.useraccounts.util

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.logging.Logger

internal object UserAccountTrackingHelper {
    internal fun trackEvent(event: UserAccountTrackingEvent) {
        val toTrack = event.eventName.message
        val eventDescriptions = mutableListOf(
            EventDescription("rt_class_name", event.className),
            EventDescription("rt_code_location", event.codeLocation),
            EventDescription("rt_invoker_location", event.invokerLocation),
            EventDescription("rt_success", event.success),
            EventDescription("rt_network_env_name", event.environment)
        )

        if (event.error != null) {
            // Throwables that are not Exceptions, such as an Error, are wrapped as the cause of a
            // new Exception, because the stack-trace helper takes an Exception.
            val exception: Exception = when (event.error) {
                is Exception -> event.error
                else -> Exception(event.error)
            }
            eventDescriptions.add(
                EventDescription(
                    "rt_error",
                    Logger.stackTraceToString(exception)
                )
            )
        }

        // The event name's message string becomes the APM event name, and the list is spread into
        // the vararg parameter.
        APMUtils.logEventWithDescriptions(
            "user_accounts",
            toTrack,
            *eventDescriptions.toTypedArray()
        )
    }

    internal fun trackTosFetched(originalAttributes: UserAccountTrackingAttributes, success: Boolean, error: Throwable?) =
        trackEvent(originalAttributes.toTrackingEvent(UserAccountEventName.FetchTosInfo, success, error))

    internal fun trackUserAccountFetched(originalAttributes: UserAccountTrackingAttributes, success: Boolean, error: Throwable?) =
        trackEvent(originalAttributes.toTrackingEvent(UserAccountEventName.FetchUserAccount, success, error))
}
