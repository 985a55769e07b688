/*
 * Wraps a value in a mutable holder whose equality and hash follow the value it holds at that
 * moment.
 */
package com.lorvidex.events.utils

class EventSingleUseValue<T>(value: T) {
    /**
     * The constructor takes a T, but this property is nullable and writable, so it can be set to
     * null after construction.
     */
    var value: T? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime-class match is required, so a subclass instance never equals a base
        // instance.
        if (javaClass != other?.javaClass) return false

        other as EventSingleUseValue<*>

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Event(value=$value)"
    }
}
