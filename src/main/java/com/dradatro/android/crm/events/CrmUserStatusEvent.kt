/*
 * Reports a user_status event carrying the last activity time and the activity count. The
 * parameter map is built once at construction and keeps these values as Long and Int rather than
 * strings.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

data class CrmUserStatusEvent(
    val lastActivityAt: Long,
    val amountOfActivities: Int
): CrmEvent() {
    private val eventName = "user_status"

    override val action: String
        get() = eventName

    override val parameters: Map<String, Any>? = mapOf(
            "last_activity_at" to lastActivityAt,
            "amount_of_activities" to amountOfActivities
        )
}
