/*
 * A holder whose equality, hash and text depend only on the held value, so two empty instances are
 * equal.
 */
package com.dradatro.android.util

/* A value or no value container
 */
class Optional<T> {
    val value: T?

    constructor() {
        value = null
    }

    constructor(value: T?) {
        this.value = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Optional<*>) {
            return false
        }

        val optional = other as Optional<*>
        return value == optional.value
    }

    override fun hashCode(): Int {
        // Empty holders hash to 0, which matches equals treating all of them as equal.
        return if (value != null) value.hashCode() else 0
    }

    override fun toString(): String {
        return if (value == null) "Optional.empty" else "Optional[$value]"
    }
}
