/*
 * Keeps flag values keyed by position, reads them with a fallback, and counts two instances equal
 * only when their runtime class and map match.
 */
package com.dradatro.android.features.internal

abstract class BaseFeatureFlags {
    /**
     * Must be assigned before any read, equals or hashCode call, or the lateinit access throws.
     */
    lateinit var flagValues: Map<Int, Boolean>

    fun getFlagOrDefault(pos: Int, default: Boolean): Boolean {
        return flagValues[pos] ?: default
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || javaClass != other.javaClass -> false
            else -> {
                val flags = other as BaseFeatureFlags
                flagValues == flags.flagValues
            }
        }
    }

    override fun hashCode(): Int {
        return flagValues.hashCode()
    }
}
