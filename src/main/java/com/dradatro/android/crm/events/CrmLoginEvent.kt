/*
 * Represents a login event with a fixed action and null parameters. equals and hashCode compare
 * only those two fixed values, so any two CrmLoginEvent instances are equal and hash alike.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

class CrmLoginEvent(o:Any? = null): CrmEvent() {
    override val action: String
        get() = "login"

    override val parameters: Map<String, Any>?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrmLoginEvent) return false
        return action == other.action && parameters == other.parameters
    }

    /**
     * Null parameters contribute 0 to the hash.
     */
    override fun hashCode(): Int = action.hashCode() * 31 + (parameters?.hashCode() ?: 0)

    override fun toString(): String = "CrmLoginEvent(action=$action, parameters=$parameters)"
}
