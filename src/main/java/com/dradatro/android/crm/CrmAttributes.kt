/*
 * Base class for CRM payloads whose content lives in a string-keyed mutable map that subclasses
 * fill. Equality, hashing and toString are derived from that map and the runtime class alone.
 */
package com.dradatro.android.crm

abstract class CrmAttributes : CrmMessage {
    @JvmField val attributes: MutableMap<String, Any?> = mutableMapOf()

    constructor() : super()
    constructor(initialAttributes: Map<String, Any?>) : super() {
        attributes.putAll(initialAttributes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so two different subclasses holding equal maps
        // are still unequal.
        if (javaClass != other?.javaClass) return false
        other as CrmAttributes
        return attributes == other.attributes
    }

    override fun hashCode(): Int {
        return attributes.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName} $attributes"
    }

    companion object {
        @JvmStatic
        // As CrmAppStatusEvent.formatTimestamp (not built yet): the shared CRM date format, "" for null.
        fun formatTimestamp(timestamp: Long?): String =
            timestamp?.let { com.dradatro.android.crm.utils.CrmDateUtil.formatUtcTimestamp(it) } ?: ""
    }
}
