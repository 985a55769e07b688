/*
 * Sends push_permission with the context string as its only parameter, whichever PushEvent stage
 * is passed in.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

class PushPermissionEvent(event:PushEvent, private val context: String): CrmEvent() {
    override val action: String
        get() = "push_permission"

    override val parameters: Map<String, Any>?
        get() = mapOf("context" to context)

}
