/*
 * Holds one finished user-account tracking record on its way from the attributes to the tracking
 * helper.
 */
package com.dradatro.android.useraccounts.util

data class UserAccountTrackingEvent(
    val className: String,
    val codeLocation: String,
    val invokerLocation: String,
    val success: Boolean,
    val environment: String,
    val eventName: UserAccountEventName,
    val error: Throwable?
)
