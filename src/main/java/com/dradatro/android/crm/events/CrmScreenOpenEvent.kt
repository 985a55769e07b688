/*
 * Reports a screen_open event whose only parameter is the screen name; events with equal screen
 * names are equal.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

data class CrmScreenOpenEvent(
    val screenName: String
): CrmEvent() {
    override val action: String
        get() = "screen_open"

    override val parameters: Map<String, Any>?
        get() = mapOf("screen_name" to screenName)

}
