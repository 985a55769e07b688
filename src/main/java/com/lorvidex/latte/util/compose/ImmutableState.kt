/*
 * Wraps a value fixed at construction as a Compose State, with equality and hashing that follow
 * the wrapped value.
 */
package com.lorvidex.latte.util.compose

import androidx.compose.runtime.State

internal class ImmutableState<T>(override val value: T) : State<T> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImmutableState<*>) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ImmutableState(value=$value)"
    }
}
