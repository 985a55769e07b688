/*
 * Message that sets the CRM user to uidt, or clears the user when uidt is empty, which is the
 * default.
 */
package com.dradatro.android.crm

class CrmSetUserEvent (
    val uidt: String = ""
): CrmMessage() {
    /**
     * Two instances are equal when their uidt strings match, so all empty ones are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrmSetUserEvent) return false

        if (uidt != other.uidt) return false

        return true
    }

    override fun hashCode(): Int {
        return uidt.hashCode()
    }
    override fun toString(): String {
        return "CrmSetUserEvent(uidt=$uidt)"
    }
}
