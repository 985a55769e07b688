package com.dradatro.android.user2.accessor

/**
 * Acts as an abstract layer between a persistence implementation and its users.
 */
interface MutableUserProperty<T> : UserProperty<T> {
    /**
     * Persists/maintains [value] under its key.
     */
    fun set(value: T)
}
